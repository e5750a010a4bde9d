package app.nativeads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import app.prefs.AppUtils;

/**
 * Asks the ad SDK for the loader's ad unit as the playlists' list does: each request loads one
 * medium rectangle (300x250 dp) ad view, handed to the listener as a {@link NativeAd} once loaded.
 */
public final class AdViewRequest implements NativeAdRequest, MaxAdViewAdListener {
    public final Context context;

    public final NativeAdLoader loader;

    public final Listener listener;

    /** The view of the request in flight. */
    public MaxAdView adView;

    public AdViewRequest(Context context, NativeAdLoader loader, Listener listener) {
        this.context = context;
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void makeRequest() {
        // A view still loading for an earlier request (another ad unit) is not handed on.
        if (adView != null) {
            adView.setListener(null);
        }
        adView = new MaxAdView(loader.adUnitId, MaxAdFormat.MREC, context);
        adView.setLayoutParams(new FrameLayout.LayoutParams((int) AppUtils.dpToPx(300.0F, context),
                (int) AppUtils.dpToPx(250.0F, context), Gravity.CENTER_HORIZONTAL));
        adView.setListener(this);
        adView.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        listener.enqueueAd(new NativeAd(adView));
    }

    /** The request is over; the next refill asks again. */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        loader.requestInFlight = false;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }
}
