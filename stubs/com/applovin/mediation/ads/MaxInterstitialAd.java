/**
 * Stand-in for AppLovin MAX MaxInterstitialAd (not served on Maven Central): a full-screen ad.
 * There is no ad service here, so a load always yields a plain placeholder, and showing it opens
 * a full-screen dialog with a coloured "Ad" area and a close button over the activity. The
 * listener is told on the main thread: loaded, displayed, clicked, hidden, or why it failed.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {

    private final String adUnitId;
    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private MaxAd readyAd;
    private boolean loading;
    private boolean destroyed;
    private FullscreenPlaceholder showing;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    /** Sets who is told about the ad's events; null for nobody. */
    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad unless one is ready, loading or showing. */
    public void loadAd() {
        if (destroyed || loading || readyAd != null || showing != null) {
            return;
        }
        loading = true;
        final MaxAd ad = new PlaceholderAd(adUnitId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (destroyed) {
                    return;
                }
                readyAd = ad;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    /** Whether a loaded ad waits to be shown. */
    public boolean isReady() {
        return !destroyed && readyAd != null;
    }

    /** Shows the ready ad; without one, or without a live activity, the display fails. */
    public void showAd() {
        if (destroyed) {
            return;
        }
        final MaxAd ad = readyAd;
        if (ad == null) {
            failDisplay(new PlaceholderAd(adUnitId),
                    new PlaceholderAd.Error(PlaceholderAd.Error.NOT_READY, "Ad is not ready"));
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            failDisplay(ad, new PlaceholderAd.Error(PlaceholderAd.Error.NO_ACTIVITY,
                    "Activity is finishing or destroyed"));
            return;
        }
        readyAd = null;
        showing = FullscreenPlaceholder.show(activity, 0, new FullscreenPlaceholder.Callbacks() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onAdDisplayed(ad);
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }

            @Override
            public void onCountdownFinished() {
            }

            @Override
            public void onClosed() {
                showing = null;
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
            }
        });
    }

    /** Drops the ad and the listener and closes the ad if it is showing. */
    public void destroy() {
        destroyed = true;
        listener = null;
        readyAd = null;
        mainHandler.removeCallbacksAndMessages(null);
        if (showing != null) {
            showing.dismiss();
            showing = null;
        }
    }

    private void failDisplay(final MaxAd ad, final MaxError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdDisplayFailed(ad, error);
                }
            }
        });
    }
}
