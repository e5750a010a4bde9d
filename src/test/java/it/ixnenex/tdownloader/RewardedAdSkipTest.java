package it.ixnenex.tdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import it.ixnenex.tdownloader.archive.ArchiveFolderPresenter;
import it.ixnenex.tdownloader.archive.ArchiveScreen;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * P3 rule: the reward is given at the video's end only; a rewarded ad closed before it converts
 * nothing, leaves no wait dialog and the next rewarded ad loads. (Its own class: the rewarded ad
 * manager is a process-wide singleton.)
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdSkipTest {

    @Test
    public void closingTheVideoBeforeItsEndConvertsNothing() throws Exception {
        ArchiveScreen screen = RewardedAdManagerTest.watchVideo();
        BannerAdManager ads = screen.main.get().delegate;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        InterstitialManagerTest.shownAd().dismiss();
        // the next rewarded ad loads; the file is not converted and no wait dialog is left
        ArchiveScreen.waitFor(() -> ads.rewardedAdManager.rewardedAd.isReady());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(0, RewardedAdManagerTest.converts());
        assertFalse(((ArchiveFolderPresenter) screen.local().getPresenter()).running);
        assertNull(InterstitialManagerTest.shownAd());
        Dialog wait = screen.local().currentDialog;
        assertTrue(wait == null || !wait.isShowing());
    }
}
