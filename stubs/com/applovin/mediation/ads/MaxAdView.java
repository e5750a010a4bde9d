/**
 * Stand-in for AppLovin MAX MaxAdView (not served on Maven Central): a banner or MREC view. There is no
 * ad service here, so loading puts a plain coloured "Ad" placeholder in the view and tells the
 * listener, on the main thread, that an ad loaded; a tap on it is reported as a click.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {

    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> extraParameters = new HashMap<String, String>();
    private MaxAdViewAdListener listener;
    private MaxAd currentAd;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    /** A view for an ad unit of the given format (a banner or a medium rectangle). */
    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Context context) {
        this(adUnitId, context);
    }

    /** Sets who is told about loads and clicks; null for nobody. */
    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** Sets an extra parameter of the requests, e.g. "adaptive_banner" to "true". */
    public void setExtraParameter(String key, String value) {
        if (key != null) {
            extraParameters.put(key, value);
        }
    }

    /** Loads a new ad into the view; does nothing once destroyed. */
    public void loadAd() {
        if (destroyed) {
            return;
        }
        removeAllViews();
        final MaxAd ad = new PlaceholderAd(adUnitId);
        currentAd = ad;

        TextView label = PlaceholderAd.newAdLabel(getContext(), 16f);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaxAdViewAdListener l = listener;
                if (!destroyed && l != null && currentAd == ad) {
                    l.onAdClicked(ad);
                }
            }
        });
        addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MaxAdViewAdListener l = listener;
                if (!destroyed && l != null && currentAd == ad) {
                    l.onAdLoaded(ad);
                }
            }
        });
    }

    /** Drops the ad and the listener; the view loads nothing afterwards. */
    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
        currentAd = null;
        listener = null;
    }
}
