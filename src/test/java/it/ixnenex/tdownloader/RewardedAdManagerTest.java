package it.ixnenex.tdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.archive.ArchiveFolderPresenter;
import it.ixnenex.tdownloader.archive.ArchiveScreen;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * P3: the archive's "convert" of a video is premium; unpaid, its dialog offers a video, and
 * "Watch video" shows the rewarded ad loaded since the start. Watching it to the end is the
 * reward: the app logs "convert_video_to_audio" and converts the file; closing the ad loads the
 * next rewarded ad.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdManagerTest {

    static int converts() {
        int count = 0;
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.getLoggedEvents()) {
            count += "convert_video_to_audio".equals(event.name) ? 1 : 0;
        }
        return count;
    }

    /** Opens the archive with a video, waits for the start's rewarded ad and taps "Watch video" in its convert dialog. */
    static ArchiveScreen watchVideo() throws Exception {
        ArchiveScreen.addFile("/", "clip.mp4", 40, 1000L);
        ArchiveScreen screen = new ArchiveScreen();
        BannerAdManager ads = screen.main.get().delegate;
        // the start makes the rewarded ad and loads it 2 s later
        ArchiveScreen.waitFor(() -> ads.forceAdCheck && ads.rewardedReady && ads.rewardedAdManager.rewardedAd.isReady());

        screen.menu("clip.mp4", R.string.convert_item_menu);
        ArchiveScreen.waitFor(() -> ArchiveScreen.dialogShows(ArchiveScreen.string(R.string.title_convert_video_premium)));
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.show_video));
        ArchiveScreen.waitFor(() -> InterstitialManagerTest.shownAd() != null);
        return screen;
    }

    @Test
    public void watchVideoShowsTheRewardedAdAndItsEndConvertsTheFile() throws Exception {
        ArchiveScreen screen = watchVideo();
        BannerAdManager ads = screen.main.get().delegate;
        RewardedAdManager rewarded = ads.rewardedAdManager;
        Dialog ad = InterstitialManagerTest.shownAd();
        assertEquals("ArchiveDialogCallbacks", ads.rewardCallback.getClass().getSimpleName());
        assertFalse(rewarded.rewardedAd.isReady());
        // the video started: no interstitial is asked for next
        assertTrue(ads.skipNextAd);
        assertEquals(0, converts());

        // the countdown ends: the reward converts the file
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNotNull(InterstitialManagerTest.withText(ad.getWindow().getDecorView(), "Close"));
        assertEquals(1, converts());
        assertFalse(ads.rewardedReady);
        // the placeholder file has no audio track: the conversion ran and reports its error
        String error = ArchiveScreen.string(R.string.error_conversion_video_to_audio);
        ArchiveScreen.waitFor(() -> ShadowToast.getLatestToast() != null
                && InterstitialManagerTest.withText(ShadowToast.getLatestToast().getView(), error) != null);
        assertFalse(((ArchiveFolderPresenter) screen.local().getPresenter()).running);

        // closing it loads the next rewarded ad
        ad.dismiss();
        ArchiveScreen.waitFor(() -> ads.rewardedReady && rewarded.rewardedAd.isReady());
        assertNull(InterstitialManagerTest.shownAd());
        assertEquals(1, converts());
    }
}
