/**
 * Stand-in for AppLovin MAX MaxRewardedAd (not served on Maven Central): a full-screen ad that
 * rewards the user for watching, one object per ad unit. There is no ad service here, so a load
 * always yields a plain placeholder; showing it opens a full-screen dialog with a coloured "Ad"
 * area whose close button counts down {@value #WATCH_SECONDS} seconds. Staying to the end tells
 * the listener the video completed and the user earned the reward; closing earlier skips both.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {

    /** How long the placeholder has to stay open to earn the reward. */
    static final int WATCH_SECONDS = 5;

    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<String, MaxRewardedAd>();

    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private MaxRewardedAdListener listener;
    private MaxAd readyAd;
    private boolean loading;
    private FullscreenPlaceholder showing;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    /** The object for the ad unit, made on first use; it shows over the latest activity given. */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, activity);
            INSTANCES.put(adUnitId, ad);
        } else if (activity != null) {
            ad.activity = activity;
        }
        return ad;
    }

    /** Sets who is told about the ad's events; null for nobody. */
    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad unless one is ready, loading or showing. */
    public void loadAd() {
        if (loading || readyAd != null || showing != null) {
            return;
        }
        loading = true;
        final MaxAd ad = new PlaceholderAd(adUnitId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                readyAd = ad;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    /** Whether a loaded ad waits to be shown. */
    public boolean isReady() {
        return readyAd != null;
    }

    /** Shows the ready ad; without one, or without a live activity, the display fails. */
    public void showAd() {
        final MaxAd ad = readyAd;
        if (ad == null) {
            failDisplay(new PlaceholderAd(adUnitId),
                    new PlaceholderAd.Error(PlaceholderAd.Error.NOT_READY, "Ad is not ready"));
            return;
        }
        Activity current = activity;
        if (current == null || current.isFinishing() || current.isDestroyed()) {
            failDisplay(ad, new PlaceholderAd.Error(PlaceholderAd.Error.NO_ACTIVITY,
                    "Activity is finishing or destroyed"));
            return;
        }
        readyAd = null;
        showing = FullscreenPlaceholder.show(current, WATCH_SECONDS, new FullscreenPlaceholder.Callbacks() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onAdDisplayed(ad);
                    listener.onRewardedVideoStarted(ad);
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
                if (listener != null) {
                    listener.onRewardedVideoCompleted(ad);
                    listener.onUserRewarded(ad, new PlaceholderAd.Reward("", 1));
                }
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

    private void failDisplay(final MaxAd ad, final MaxError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdDisplayFailed(ad, error);
                }
            }
        });
    }
}
