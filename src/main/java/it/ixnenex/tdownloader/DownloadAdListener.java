/*
 * Mirrors DefaultAdListener for InterstitialManager's download interstitial. It clears
 * downloadAdLoading after each load attempt, records the display time under the shared preference
 * key, and on dismissal reloads the download slot before notifying the manager's listener.
 */
package it.ixnenex.tdownloader;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import app.callbacks.CallbackDispatcher;

import app.prefs.PreferenceStore;

import timber.log.Timber;

public final class DownloadAdListener implements MaxAdListener {

    public final InterstitialManager manager;

    public DownloadAdListener(InterstitialManager im) {
        manager = im;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Timber.d("LAST CALL LOADED INTERSTITIAL DOWNLOAD");

        // The flag is reset here and on load failure, so the "is loading" guard in
        // showInterstitialIfCan never stays set once a load ends.
        manager.downloadAdLoading = false;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError errorCode) {
        Timber.d("LAST CALL NOT LOADED INTERSTITIAL DOWNLOAD");

        manager.downloadAdLoading = false;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // This key is the same one DefaultAdListener writes, so a download ad display also updates
        // the shared last-shown time.
        PreferenceStore.getInstance(manager.activity, "tdownloader_preference")
                .save(new Long(CallbackDispatcher.currentTimeMillis()), "tdownloader_last_interstitial_shown_time");
    }

    @Override
    public void onAdHidden(MaxAd ad) {

        // Reloads right after dismissal so the next download show can be ready.
        manager.loadAd("download_adv");

        // Nothing is notified when no listener is set.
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
