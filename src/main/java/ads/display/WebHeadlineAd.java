/*
 * Shows an HTML ad in a web view with no cover: getView returns the layout's ad view, and init
 * installs WebStartCallback, which later starts viewability tracking. Link opening is ignored
 * while touching is set. stopTracking collapses the view to height 0, stops the timer and destroys
 * the web view on the main thread.
 */
package ads.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import ads.html.HtmlAd;
import ads.html.AdCallbacks;
import ads.player.ViewabilityTimer;
import ads.sdk.AdSdk;

public class WebHeadlineAd extends HtmlAd implements AdCallbacks {
    public ViewabilityTimer timer;
    public WebHeadlineAd(String placementId, JSONObject adData, JSONObject baseData) {
        super(placementId, adData, baseData);
    }

    @Override
    public final void openUri(Uri uri) {
        // Links are not opened while touching is set.
        if (touching) {
            return;
        }
        super.openUri(uri);
    }

    @Override
    public final void stopTracking() {
        super.stopTracking();

        View view = this.getView();

        // The timer is marked stopped only inside this check, so with no view or no layout params
        // it keeps its state.
        if (view != null && view.getLayoutParams() != null) {
            view.getLayoutParams().height = 0;
            view.requestLayout();

            if (this.timer != null) {
                this.timer.stopped = true;
            }
        }

        if (this.webView != null) {
            // A WebView has to be destroyed on the main thread, so a call from any other thread
            // posts the destroy to the main looper; the posted run reads the field when it
            // executes.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                try {
                    this.webView.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        WebHeadlineAd.this.webView.destroy();
                    }
                });
            }
        }
    }

    @Override
    public final void onFallback() {
        onLoaded();
        fireMetricBeacon("fallback");
        for (BaseAd.PreloadListener listener: preloadListeners) {
            listener.onPreloadStart();
        }
    }

    @Override
    public View getView() {
        return layout.adView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void init(Context context) {
        this.contextRef = new WeakReference<>(context);

        this.initWebView();
        // WebStartCallback starts the OM session and the viewability timer when the layout reports
        // its start.
        layout.startListener = new WebStartCallback(this);
        this.webView.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout.LayoutParams defaultParams = (RelativeLayout.LayoutParams) this.container.getLayoutParams();

        defaultParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        defaultParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        defaultParams.setMargins(0, 0, 0, 0);

    }

    @Override
    public final void prepareView() {
    }

    @Override
    public void initLayout() {
        double realHeight = this.getHeight();
        int screenWidth = AdSdk.getInstance().device.getScreenWidth();

        Double dScale = new Double(screenWidth) / new Double(realHeight) * 100;
        int scaleFactor = (int) Math.round(dScale);

        if (scaleFactor >= 0) {
            this.webView.setInitialScale(scaleFactor);
        }
    }
}
