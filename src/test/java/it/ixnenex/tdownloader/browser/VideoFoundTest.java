/*
 * Checks that a video reported as playing in the page is offered for download. A local NanoHTTPD
 * server serves a 3000-byte body as video/mp4 at any path. The page's JavaScript bridge reports
 * the video as playing, and the test waits for the video-found card and the stored video info. It
 * then taps the card's download button and checks the name dialog's prefilled name and its
 * audio-only option.
 */
package it.ixnenex.tdownloader.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import app.browser.WebTab;
import com.afollestad.materialdialogs.MaterialDialog;
import fi.iki.elonen.NanoHTTPD;
import it.appideas.totaldownloader.R;

import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A video playing in the page is probed and offered on the "video found" card; its download button opens the name dialog with the audio-only option. */
@RunWith(RobolectricTestRunner.class)
public class VideoFoundTest {
    private NanoHTTPD server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void playingVideoIsOfferedAndItsDownloadAsksForAName() throws Exception {
        // 3000 zero bytes, served as video/mp4 for every path, with a fixed length.
        final byte[] clip = new byte[3000];
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse(Response.Status.OK, "video/mp4", new ByteArrayInputStream(clip), clip.length);
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        String video = "http://127.0.0.1:" + server.getListeningPort() + "/media/clip.mp4";
        BrowserViewController browser = BrowserStart.start();
        WebTab tab = browser.tabManager.currentTab;
        tab.loadUrl("https://videos.test/watch");
        // The bridge is taken from the interface registered on the WebView under the name
        // ISBrowserBridge.
        WebTab.WebMediaBridge bridge = (WebTab.WebMediaBridge) shadowOf(tab.webView).getJavascriptInterface("ISBrowserBridge");
        // Reports the server's clip as playing, with MIME type video/mp4 and a value of 60.
        bridge.onVideoPlaying(video, "video/mp4", 60L);
        BrowserStart.settle();

        // The card and lastVideoInfo are set asynchronously, so the test waits for both before
        // tapping.
        assertTrue(BrowserStart.await(() -> browser.rlVideoFound.getVisibility() == View.VISIBLE && browser.lastVideoInfo != null));
        browser.ivStartDownload.performClick();
        BrowserStart.settle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The expected name is the last path segment, clip.mp4, without its extension.
        assertEquals("clip", ((EditText) dialog.findViewById(R.id.et_name_file)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_audio_only).getVisibility());
    }
}
