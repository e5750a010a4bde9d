package it.ixnenex.tdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.prefs.PreferenceStore;
import com.google.gson.Gson;
import it.ixnenex.tdownloader.browser.BrowserStart;
import it.ixnenex.tdownloader.browser.BrowserViewController;
import it.ixnenex.tdownloader.model.ConfigAppData;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A rule the interstitial slots rest on (InterstitialAdAction): the interval since the last one. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialIntervalTest {
    /**
     * The interval the app config sets (minutes) is waited for since the last interstitial: a
     * section change before it asks for no ad (no slot is even made), one after it asks.
     */
    @Test
    public void theConfiguredIntervalIsWaitedForBetweenInterstitials() {
        BrowserViewController browser = BrowserStart.start();
        MainRouterActivity activity = (MainRouterActivity) browser.getActivity();
        assertTrue(BrowserStart.await(() -> InterstitialManagerTest.lastShown(activity) != 0 && activity.delegate.bannerLoaded));
        ConfigAppManager config = ConfigAppManager.getInstance();
        config.config = new Gson().fromJson("{\"minTimeInMinutesBetweenInterstitial\":30,\"customJavascriptRules\":[]}", ConfigAppData.class);
        ConfigAppManager.applyConfig(config);
        InterstitialManager interstitials = InterstitialManager.getInstance(activity);

        InterstitialManagerTest.lastShownElevenMinutesAgo(activity);
        BannerAdManagerTest.pickInDrawer(activity, "archive");
        assertEquals(null, interstitials.defaultInterstitialAd);

        PreferenceStore.getInstance(activity, "tdownloader_preference").put(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(31), "tdownloader_last_interstitial_shown_time");
        BannerAdManagerTest.pickInDrawer(activity, "playlist");
        assertTrue(BrowserStart.await(() -> interstitials.defaultInterstitialAd != null && interstitials.defaultInterstitialAd.isReady()));
    }
}
