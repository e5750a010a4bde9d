/*
 * Feeds a config JSON through ConfigAppManager.applyConfig, then has the page's ISBrowserBridge
 * report a playing video and checks browser.getPendingVideoUrl and the latest dialog. A local
 * NanoHTTPD server answers ".js" paths with a do-nothing script and every other path with a
 * 4000-byte mp4 body. The scripts named in the config can therefore load and the video can be
 * fetched. On a blocked site the config's dialog text shows and no pending URL is set; on
 * m.youtube.com no dialog and no URL appear; elsewhere the URL is kept and the found-video bar
 * appears. The second test shows an extra config pattern matching only its own host.
 */
package it.ixnenex.tdownloader.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.browser.WebTab;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import fi.iki.elonen.NanoHTTPD;
import it.ixnenex.tdownloader.ConfigAppManager;
import it.ixnenex.tdownloader.model.ConfigAppData;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Media playing on a site the app config blocks shows the config's dialog and is not fetched; on
 * m.youtube.com nothing is offered; on any other site the media is probed and offered.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockedSiteTest {
    /**
     * Only the first test starts a server, so tearDown stops it only when it is set.
     */
    private NanoHTTPD server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Appends the text of every TextView, depth first and one per line, so the assertions can
     * search a dialog's contents as one string.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The page's script reports a playing video, as the WebView runs the bridge. */
    private static void videoPlays(WebTab tab, String page, String video) {
        // The bridge is taken from those registered on the shadow WebView, and calling it stands
        // in for the page's script reporting playback; settling lets the posted handling run.
        tab.loadUrl(page);
        WebTab.WebMediaBridge bridge = (WebTab.WebMediaBridge) shadowOf(tab.webView).getJavascriptInterface("ISBrowserBridge");
        bridge.onVideoPlaying(video, "video/mp4", 1000L);
        BrowserStart.settle();
    }

    @Test
    public void blockedSiteShowsConfigDialogAndFetchesNothing() throws Exception {
        final byte[] clip = new byte[4000];
        // Port 0 lets the system pick a free port, which getListeningPort then reads for the base
        // URL.
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                if (session.getUri().endsWith(".js")) {
                    return newFixedLengthResponse(Response.Status.OK, "application/javascript", "void 0;");
                }
                // Every path that does not end in ".js" gets the same mp4 bytes, so any clip URL
                // under base can be probed.
                return newFixedLengthResponse(Response.Status.OK, "video/mp4", new ByteArrayInputStream(clip), clip.length);
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        String base = "http://127.0.0.1:" + server.getListeningPort();
        BrowserViewController browser = BrowserStart.start();

        // the app config as its server sends it: one rule blocks blocked.test with a localized dialog
        String json = "{\"webViewJavascriptUrl\":\"" + base + "/frames.js\",\"mediaDetectJavascriptUrl\":\"" + base + "/media.js\","
                + "\"customJavascriptRules\":[{\"pattern\":\"" + URLEncoder.encode("https://blocked\\.test/.*", "UTF-8") + "\","
                + "\"url\":\"" + base + "/rule.js\",\"blocked\":true,\"blockedDialog\":{"
                + "\"title\":{\"EN\":\"Not available\"},\"content\":{\"EN\":\"This site does not allow downloads\"}}}]}";
        ConfigAppManager config = ConfigAppManager.getInstance();
        // The parsed config is placed on the manager before applyConfig, which is called with that
        // manager.
        config.config = new Gson().fromJson(json, ConfigAppData.class);
        ConfigAppManager.applyConfig(config);

        WebTab tab = browser.tabManager.currentTab;
        videoPlays(tab, "https://blocked.test/watch", base + "/clip.mp4");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        StringBuilder shown = new StringBuilder();
        texts(((MaterialDialog) dialog).getView(), shown);
        assertTrue(shown.toString(), shown.toString().contains("Not available"));
        assertTrue(shown.toString(), shown.toString().contains("This site does not allow downloads"));
        // A blocked site shows its dialog and leaves no pending video URL.
        assertNull(browser.getPendingVideoUrl());
        dialog.dismiss();

        videoPlays(tab, "https://m.youtube.com/watch", base + "/clip.mp4");
        // The latest dialog is still the one dismissed above, so no new dialog was shown for
        // m.youtube.com.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        assertNull(browser.getPendingVideoUrl());

        videoPlays(tab, "https://free.test/watch", base + "/clip.mp4");
        assertEquals(base + "/clip.mp4", browser.getPendingVideoUrl());
        // Probing runs off the main thread, so await keeps the looper running until the
        // found-video bar is visible.
        assertTrue(BrowserStart.await(() -> browser.rlVideoFound.getVisibility() == View.VISIBLE));
    }

    @Test
    public void configsExtraPatternBlocksLikeTheBuiltInOne() throws Exception {
        BrowserViewController browser = BrowserStart.start();
        ConfigAppManager config = ConfigAppManager.getInstance();
        config.config = new Gson().fromJson("{\"additionalPatternBlockSite\":\""
                + URLEncoder.encode("https://tube\\.test/.*", "UTF-8") + "\",\"customJavascriptRules\":[]}", ConfigAppData.class);
        ConfigAppManager.applyConfig(config);
        WebTab tab = browser.tabManager.currentTab;

        videoPlays(tab, "https://tube.test/watch?v=1", "http://127.0.0.1:9/v.mp4");
        assertNull(browser.getPendingVideoUrl());
        videoPlays(tab, "https://tube.test.example/watch", "http://127.0.0.1:9/w.mp4");
        assertEquals("http://127.0.0.1:9/w.mp4", browser.getPendingVideoUrl());
    }
}
