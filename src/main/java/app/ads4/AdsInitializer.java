/*
 * Sets up Criteo ad bidding once per instance. The constructor immediately builds a 320x50 banner
 * unit and an interstitial unit from string resources, then registers both with the Criteo SDK.
 * After that, the initialized flag turns any later initAds call into a no-op.
 */
package app.ads4;

import com.criteo.publisher.Criteo;
import com.criteo.publisher.CriteoInitException;
import com.criteo.publisher.model.AdSize;
import com.criteo.publisher.model.AdUnit;
import com.criteo.publisher.model.BannerAdUnit;
import com.criteo.publisher.model.InterstitialAdUnit;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.TDownloadedApplication;

import app.consent.ErrorLogger;

import java.util.ArrayList;

public final class AdsInitializer {

    public static AdsInitializer instance;

    public boolean initialized = false;
    public final TDownloadedApplication application;

    public BannerAdUnit bannerAdUnit;

    public InterstitialAdUnit interstitialAdUnit;

    public AdsInitializer(TDownloadedApplication application) {
        this.application = application;
        initAds();
    }

    public final void initAds() {
        // This guard keeps repeated calls from registering the ad units with the SDK a second
        // time.
        if (initialized)
            return;

        bannerAdUnit = new BannerAdUnit(application.getString(R.string.mopub_ad_unit_id_banner), new AdSize(320, 50));
        interstitialAdUnit = new InterstitialAdUnit(application.getString(R.string.mopub_ad_unit_id_interstitial));
        // Define the ad units we want to use

        ArrayList<AdUnit> adUnits = new ArrayList<>();
        adUnits.add(bannerAdUnit);
        adUnits.add(interstitialAdUnit);
        // An init failure is only reported; initialized is still set below, so this instance never
        // retries a failed init.
        try {
            new Criteo.Builder(application, "CRITEO_PUBLISHER_ID").adUnits(adUnits).init();
        } catch (CriteoInitException e) {
            ErrorLogger.report(e);
        }

        initialized = true;
    }
}
