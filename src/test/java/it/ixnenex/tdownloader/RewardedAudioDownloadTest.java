/*
 * Drives the browser's download dialog against a local HTTP server that serves a 2000-byte mp4,
 * ticks the audio-only box and accepts the audio offer. It then checks that the rewarded ad
 * running to its end logs the start event once and starts a download. The server field is shared
 * with tearDown, which stops it after the test, and the server's counter of GETs is how the test
 * tells that a download has begun.
 */
package it.ixnenex.tdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import app.search.AudioDownloadCallback;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import fi.iki.elonen.NanoHTTPD;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.archive.ArchiveScreen;
import it.ixnenex.tdownloader.browser.BrowserStart;
import it.ixnenex.tdownloader.browser.BrowserViewController;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * P3 from the browser: an mp4 download asked "only audio" by an unpaid user offers "Download as
 * audio" after a video; it shows the rewarded ad, and watching it to the end logs
 * "download_only_audio_started" and starts the download with the conversion to audio.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedAudioDownloadTest {
    /**
     * Kept in a field so tearDown can stop it even when an assertion fails partway.
     */
    private NanoHTTPD server;

    @After
    public void tearDown() {
        // Still null when the test failed before serve returned.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Counts the analytics events logged so far under the given name, for example 0 before the
     * reward and 1 after it; the stream count is cast to int.
     */
    private static int logged(String name) {
        return (int) FirebaseAnalytics.getLoggedEvents().stream().filter(event -> name.equals(event.name)).count();
    }

    @Test
    public void downloadAsAudioShowsTheRewardedAdAndItsEndStartsTheConvertingDownload() throws Exception {
        byte[] body = new byte[2000];
        // Incremented by the server for each request; read before and after the reward.
        AtomicInteger gets = new AtomicInteger();
        server = InterstitialManagerTest.serve("video/mp4", body, gets);
        BrowserViewController browser = BrowserStart.start();
        MainRouterActivity activity = (MainRouterActivity) browser.getActivity();
        BannerAdManager ads = activity.delegate;
        // Both flags must hold before the download is asked, so that a rewarded ad is ready to
        // show later.
        assertTrue(BrowserStart.await(() -> ads.forceAdCheck && ads.rewardedReady));

        // Built from the port the server actually listens on; the body's length is passed as the
        // file size.
        MaterialDialog dialog = InterstitialManagerTest.askDownload(browser, "http://127.0.0.1:" + server.getListeningPort() + "/media/clip.mp4", "video/mp4", body.length);
        ((CompoundButton) dialog.findViewById(R.id.cb_only_audio_from_video)).setChecked(true);
        // With the audio box checked, Download shows the audio-conversion offer instead of
        // starting the download.
        ArchiveScreen.tapInDialog(activity.getString(R.string.download));
        assertTrue(BrowserStart.await(() -> ArchiveScreen.dialogShows(activity.getString(R.string.convert_video_audio_download_content))));
        ArchiveScreen.tapInDialog(activity.getString(R.string.download_audio));
        assertTrue(BrowserStart.await(() -> InterstitialManagerTest.shownAd() != null));
        // Captured while the ad shows so its item can be read after the reward.
        AudioDownloadCallback reward = (AudioDownloadCallback) ads.rewardCallback;
        // Snapshot, so that only a request made after the reward counts as the new download.
        int before = gets.get();
        assertEquals(0, logged("download_only_audio_started"));

        // Six seconds of main-looper time let the shown ad play to its end and give the reward.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(1, logged("download_only_audio_started"));
        // The variant without conversion must not be logged.
        assertEquals(0, logged("download_only_audio_noconv"));
        assertTrue(reward.item.getConvertToAudioOnEndDownload());
        assertTrue(BrowserStart.await(() -> gets.get() > before));
    }
}
