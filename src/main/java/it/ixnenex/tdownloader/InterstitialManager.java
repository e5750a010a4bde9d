/*
 * Manages two interstitial slots selected by the strings "default_adv" and "download_adv", each
 * with its own ad object, loading flag and listener. createAndShowInterstitial creates any missing
 * ad and then either loads it or runs the show check. showInterstitialIfCan shows a ready ad or
 * starts a load unless one is pending. The listener classes write back to the loading flags and
 * reload after dismissal, so those flags are state shared with them.
 */
package it.ixnenex.tdownloader;

import app.consent.ErrorLogger;

import android.app.Activity;

import com.applovin.mediation.ads.MaxInterstitialAd;

import it.appideas.totaldownloader.R;

import timber.log.Timber;

public final class InterstitialManager {

    public interface InterstitialListener {
        /** Called by the interstitial listeners after a full-screen ad was closed. */
        void onInterstitialDismissed();
    }

    /**
     * The first getInstance call fixes the activity; activities passed on later calls are ignored.
     */
    public static volatile InterstitialManager instance;

    public MaxInterstitialAd defaultInterstitialAd;


    public MaxInterstitialAd downloadInterstitialAd;



    public InterstitialListener interstitialListener;

    public Activity activity;
    /**
     * True from loadAd until the slot's listener reports a load result.
     */
    public Boolean defaultAdLoading = false;
    public Boolean downloadAdLoading = false;

    /**
     * Both listeners receive this manager during field initialization so they can reach its flags
     * and activity.
     */
    public DefaultAdListener defaultAdListener = new DefaultAdListener(this);

    public DownloadAdListener downloadAdListener = new DownloadAdListener(this);

    public static InterstitialManager getInstance(Activity activity) {

        if (instance == null) {
            synchronized (InterstitialManager.class) {
                instance = new InterstitialManager(activity);
            }
        }

        return instance;

    }

    private InterstitialManager(Activity activity) {

        this.activity = activity;

    }

    /**
     * Creates each missing slot independently and attaches its listener. For example,
     * showInterstitialIfCan("default_adv") on a fresh manager calls this with false, which creates
     * both ads and also runs the show check for the download slot.
     */
    public void createAndShowInterstitial(boolean onlyInit) {

        Timber.d("LAST CALL INIT INTERSTITIAL , only Init" + onlyInit);
        MaxInterstitialAd newInterstitialAd = this.defaultInterstitialAd;
        Activity newActivity = this.activity;

        if (newInterstitialAd == null) {

            this.defaultInterstitialAd = new MaxInterstitialAd(newActivity.getResources().getString(R.string.mopub_ad_unit_id_interstitial), newActivity);
            this.defaultInterstitialAd.setListener(defaultAdListener);

            if (!onlyInit) {
                showInterstitialIfCan("default_adv");
            } else {
                loadAd("default_adv");
            }


        }


        if (this.downloadInterstitialAd == null) {

            this.downloadInterstitialAd = new MaxInterstitialAd(newActivity.getResources().getString(R.string.mopub_ad_unit_id_interstitial_for_download), newActivity);
            this.downloadInterstitialAd.setListener(downloadAdListener);

            if (!onlyInit) {
                showInterstitialIfCan("download_adv");
            } else {
                loadAd("download_adv");
            }



        }

    }

    /**
     * Matches the slot name case-insensitively and ignores other names. The slot's ad must already
     * exist, or the loadAd call throws NullPointerException.
     */
    public void loadAd(String adUnitId) {

        if (adUnitId.equalsIgnoreCase("default_adv")) {

            defaultAdLoading = true;

            this.defaultInterstitialAd.loadAd();


        } else if (adUnitId.equalsIgnoreCase("download_adv")) {

            downloadAdLoading = true;

            this.downloadInterstitialAd.loadAd();

        }


    }

    /**
     * A missing ad leads to createAndShowInterstitial; a ready ad is shown; otherwise a load
     * starts unless one is already pending. Exceptions are reported rather than thrown to the
     * caller.
     */
    public void showInterstitialIfCan(String adUnitId) {

        try {
            Timber.d("LAST CALL showNewIntertistialIfCan: " + adUnitId);
            if (adUnitId.equalsIgnoreCase("default_adv")) {

                if (this.defaultInterstitialAd == null) {

                    createAndShowInterstitial(false);

                } else {

                    if (this.defaultInterstitialAd.isReady()) {
                        Timber.d("LAST CALL show");
                        this.defaultInterstitialAd.showAd();


                    } else {


                        // Skipping the load while one is pending avoids duplicate load requests
                        // for the same slot.
                        if (!defaultAdLoading) {

                            loadAd("default_adv");

                        }

                    }

                }


            } else if (adUnitId.equalsIgnoreCase("download_adv")) {

                if (this.downloadInterstitialAd == null) {

                    createAndShowInterstitial(false);

                } else {

                    if (this.downloadInterstitialAd.isReady()) {

                        Timber.d("LAST CALL show");
                        this.downloadInterstitialAd.showAd();

                    } else {


                        if (!downloadAdLoading) {

                            loadAd("download_adv");

                        }

                    }

                }


            }
        } catch (Exception e) {
            ErrorLogger.report(e);
        }

    }


}
