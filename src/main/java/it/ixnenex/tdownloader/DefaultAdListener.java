/*
 * Handles callbacks for InterstitialManager's default interstitial. It clears the manager's
 * loading flag when a load finishes either way, writes the display time to preferences, and on
 * dismissal starts a reload and notifies the manager's listener.
 */
package it.ixnenex.tdownloader;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import app.callbacks.CallbackDispatcher;

import app.prefs.PreferenceStore;

import timber.log.Timber;

public final class DefaultAdListener implements MaxAdListener {

    public final InterstitialManager manager;

    public DefaultAdListener(InterstitialManager im) {
        manager = im;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Timber.d("LAST CALL LOADED INTERSTITIAL DEFAULT");

        // Clearing the flag on both success and failure lets showInterstitialIfCan start another
        // load later.
        manager.defaultAdLoading = false;

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError errorCode) {
        Timber.d("LAST CALL NOT LOADED INTERSTITIAL DEFAULT");

        manager.defaultAdLoading = false;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // The shared "tdownloader_last_interstitial_shown_time" key is also written by
        // DownloadAdListener, so both slots share one last-shown time.
        PreferenceStore.getInstance(manager.activity, "tdownloader_preference").save(new Long(CallbackDispatcher.currentTimeMillis()), "tdownloader_last_interstitial_shown_time");

    }

    @Override
    public void onAdHidden(MaxAd ad) {

        // Reloads immediately so the next show can find a ready ad.
        manager.loadAd("default_adv");

        // The listener is optional, and a null one is skipped.
        if (manager.interstitialListener != null) {
            manager.interstitialListener.onInterstitialDismissed();
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {


    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }
}
