/*
 * Full-screen MRAID HTML ad shown inside a host activity that implements AdActivityCallbacks.
 * initialize builds the WebView and throws if it or the ad view is missing. init then moves the ad
 * view into the activity, or finishes the activity when nothing is loaded. prepareView configures
 * the layout helper: close-button flags and countdown, a close listener, a ready task that fades
 * in a dim backdrop, starts OM and tracks the impression, and a ShowCallback that later enables
 * Back. The close timer is cancelled in onPrepare and restarted in onDismiss.
 */
package ads.display;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.brandio.ads.exceptions.AdViewException;
import com.brandio.ads.exceptions.DioSdkInternalException;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import ads.html.HtmlAd;
import ads.html.InterstitialAd;
import ads.player.AdLayoutHelper;
import ads.player.CloseTimer;
import ads.sdk.AdActivityCallbacks;
import ads.sdk.AdSdk;
import ads.util.SurveyRunnable;

public class MraidHtmlAd extends HtmlAd implements InterstitialAd {

    public MraidHtmlAd(String creative, final JSONObject settings, final JSONObject rawJson) {
        super(creative, settings, rawJson);
    }

    @Override
    public final void init(Context context) throws DioSdkInternalException {
        // The context must implement AdActivityCallbacks, or the cast throws ClassCastException.
        this.activity = (AdActivityCallbacks) context;
        contextRef = new WeakReference<>(context);
        // An unloaded ad finishes the host activity. The log reports no fill when fallback is set
        // and not ready otherwise.
        if (!loaded) {
            if (fallback) {
                AdSdk.getInstance().log(1, "Mraid html ad has no fill in placement " + placementId, "HtmlAd");
            } else {
                AdSdk.getInstance().log(1, "Mraid html ad is not yet ready in placement " + placementId, "HtmlAd");
            }
            this.activity.finish();
            return;
        }

        View adView = layout.view;
        // The view is detached from any earlier parent first, because a view that has a parent
        // cannot be set as content.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }


        // Back stays disabled here until ShowCallback.onShown enables it.
        if ((activity) == null) {
            return;
        }
        (activity).setContentView(adView);
        (activity).activityListener = new AdActivityCallbacks.ActivityListener() {};
        (activity).backEnabled = false;
    }

    @Override
    public final void initialize(Context context) throws AdViewException {
        contextRef = new WeakReference<>(context);
        initWebView();

        // If either view is missing, the listener hears onFailedToShow (when set) before
        // AdViewException is thrown.
        if (layout.view == null || webView == null) {
            AdSdk.getInstance().log(1, "Mraid html ad failed to show " + placementId, "HtmlAd");
            if (listener != null) {
                listener.onFailedToShow(this);
            }
            throw new AdViewException();
        }
    }

    @Override
    public final String getRenderMode() {
        return "translucent";
    }

    /**
     * Defers the superclass capture by 2000 ms. new Handler() binds to the calling thread's
     * Looper, so the caller's thread must have one.
     */
    @Override
    public final void captureScreen(final BaseAd.AdCallback callback) {
        Handler handler = new Handler();

        handler.postDelayed(() -> MraidHtmlAd.super.captureScreen(callback), 2000);
    }

    @Override
    public final void onFallback() {
        onLoaded();
        fireMetricBeacon("fallback");
        for (PreloadListener listener : this.preloadListeners) {
            listener.onPreloadStart();
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void applySettings() {
        int screenWidth = AdSdk.getInstance().screen.getWidth();
        // For a 1080 px screen and a 320 px ad, 1080 / 320 × 100 = 337.5, which rounds to 338
        // percent. A zero width gives Infinity, which Math.round turns into Long.MAX_VALUE and the
        // int cast into -1, so the scale is skipped.
        int scale = (int) Math.round((double) screenWidth / (double) getAdWidth() * 100.0);
        if (scale >= 0) {
            webView.setInitialScale(scale);
        }
    }

    @Override
    public void prepareView() {
        layout.setFlag("closeButton", true);
        layout.setFlag("rotate", false);
        layout.setFlag("mraidAd", true);
        layout.setFlag("vastAd", true);

        int padding = dpToPx(5);

        // putInt takes the value first and the key second. Both paddings are zero.
        layout.putInt(0, "paddingY");
        layout.putInt(0, "paddingX");
        // Seconds to milliseconds: the default 5 gives 5000, and Math.abs turns -3 into 3000.
        int delay = Math.abs(options.optInt("xButtonCountdown", 5) * 1000);
        layout.putInt(delay, "closeButtonDelay");
        layout.closeListener = new AdLayoutHelper.CloseListener() {
            @Override
            public void onClose() {
                setVisible(false);
                setState("hidden");
                dismiss();
            }
        };

        View closeView = layout.closeButtonView;
        Handler handler = new Handler();
        // closeView is read now, so the runnable gets whatever the helper held at this point, null
        // included.
        handler.postDelayed(new SurveyRunnable(5, this, closeView), 1000);

        layout.readyTask = new AdLayoutHelper.AdTimerTask() {
            @Override
            public void onReady() {
                // Fades the backdrop over 500 ms from transparent to dark gray at 178/255 (about
                // 70%) opacity.
                ObjectAnimator anim = ObjectAnimator.ofObject(layout.view, "backgroundColor", new ArgbEvaluator(), Color.argb(0, 255, 255, 255), Color.argb(178, 25, 25, 25));
                anim.setDuration(500);
                anim.start();

                startOmSession(MraidHtmlAd.this.webView, new View[]{MraidHtmlAd.this.layout.closeButton.buttonView});

                MraidHtmlAd.this.trackImpression();

                // Reports 100% exposure 100 ms after the impression. The layout check covers
                // cleanup having nulled it in the meantime.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (MraidHtmlAd.this.layout == null) {
                            return;
                        }
                        MraidHtmlAd.this.fireExposureChange(100);
                    }
                }, 100);
            }
        };

        // Gives a 5 dp padding, 15 px corners and a 3 px black stroke. setColor runs after the
        // gradient colours, so the fill ends as solid white.
        if (closeView != null) {
            closeView.setPadding(padding, padding, padding, padding);

            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[]{Color.parseColor("#AAAAAA"), Color.parseColor("#DDDDDD")});

            gd.setCornerRadius(15);
            gd.setStroke(3, Color.parseColor("#000000"));
            gd.setColor(Color.WHITE);

            closeView.setBackground(gd);
        }

        layout.showCallback = new ShowCallback(this);
    }

    @Override
    public final void release() {
        super.release();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public final void cleanup() {
        // Teardown runs only once an impression time exists. The layout is then nulled, which the
        // delayed exposure task checks for.
        if (this.impressionTime > 0) {
            if (this.webView != null) {
                this.webView.getSettings().setJavaScriptEnabled(false);
            }

            if (this.layout != null && this.layout.closeButtonView != null) {
                this.layout.destroy();
            }

            this.layout = null;
        }

        super.cleanup();
    }

    @Override
    public final void onDismiss() {
        if (this.layout != null) {
            AdLayoutHelper.CloseButton closeButton = this.layout.closeButton;
            AdLayoutHelper layoutHelper = closeButton.layoutHelper;

            if (layoutHelper.closeTimer != null) {
                layoutHelper.closeTimer.cancel();
            }

            // Restart the countdown before the close button becomes available
            layoutHelper.closeTimer = new CloseTimer(closeButton, closeButton.delaySeconds * 1000);

            this.layout.closeTimer.start();
        }
    }

    @Override
    public final void onPrepare() {
        if (this.layout != null && this.layout.closeTimer != null) {
            this.layout.closeTimer.cancel();
        }
    }
}
