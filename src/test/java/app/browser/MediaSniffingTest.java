/*
 * Runs a local NanoHTTPD server that records every path requested of it. It answers paths ending
 * in .mp4 as video/mp4 and all others as text/html, each with the same 3000-byte body. The test
 * feeds requests straight to the tab's WebViewClient.shouldInterceptRequest. It then waits on
 * MediaSniffer's shared item list, the server's probe log and the browser's found-media card.
 * tearDown stops the server after each test.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import app.ads4.MediaSniffer;
import fi.iki.elonen.NanoHTTPD;
import it.ixnenex.tdownloader.browser.BrowserStart;
import it.ixnenex.tdownloader.browser.BrowserViewController;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Requests a page makes are probed for media: a media type with a length is recorded once per
 * size and offered on the card; style sheets and images are not probed; other types are not media.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSniffingTest {
    private NanoHTTPD server;
    /**
     * Server threads add to this list while the test thread reads it, hence the concurrent list.
     */
    private final List<String> probed = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        // The null check covers a test that failed before the server was created.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Builds a bare GET request for a subframe with no headers and no gesture; only its URL
     * varies.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static boolean recorded(String url) {
        // Matches on the exact URL, query string included.
        for (MediaSniffer.MediaItem item : MediaSniffer.getInstance().items) {
            if (url.equals(item.url)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pageRequestsAreSniffedForMedia() throws Exception {
        // Every response carries this 3000-byte body, so every media response reports the same
        // length. That shared length is why copy.mp4 later counts as the same media as clip.mp4.
        final byte[] clip = new byte[3000];
        // Port 0 lets the system choose a free port, read back through getListeningPort.
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                probed.add(session.getUri());
                String type = session.getUri().endsWith(".mp4") ? "video/mp4" : "text/html";
                return newFixedLengthResponse(Response.Status.OK, type, new ByteArrayInputStream(clip), clip.length);
            }
        };
        // The true argument runs the server's threads as daemons.
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        String base = "http://127.0.0.1:" + server.getListeningPort();
        // MediaSniffer is a shared instance, so its items are cleared before the browser starts,
        // so earlier runs leave nothing behind.
        MediaSniffer.getInstance().items.clear();
        BrowserViewController browser = BrowserStart.start();
        WebTab tab = browser.tabManager.currentTab;
        tab.loadUrl("https://site.test/watch");
        WebViewClient client = shadowOf(tab.webView).getWebViewClient();

        client.shouldInterceptRequest(tab.webView, request(base + "/theme/style.css"));
        client.shouldInterceptRequest(tab.webView, request(base + "/page/frame.html"));
        client.shouldInterceptRequest(tab.webView, request(base + "/media/clip.mp4?t=1"));
        // The recorded URL keeps its ?t=1 query.
        assertTrue(BrowserStart.await(() -> recorded(base + "/media/clip.mp4?t=1")));
        // frame.html reaches the server but, being text/html, is never recorded. The style sheet
        // never reaches the server.
        assertTrue(BrowserStart.await(() -> probed.contains("/page/frame.html")));
        assertFalse(probed.contains("/theme/style.css"));
        assertFalse(recorded(base + "/page/frame.html"));
        assertTrue(BrowserStart.await(() -> browser.rlVideoFound.getVisibility() == View.VISIBLE));
        assertEquals(1, browser.foundMedia.size());

        // the same size again is taken for the same media
        client.shouldInterceptRequest(tab.webView, request(base + "/media/copy.mp4"));
        // Waiting for the probe alone is not enough, because the sniffer's own check may still be
        // running afterwards.
        assertTrue(BrowserStart.await(() -> probed.contains("/media/copy.mp4")));
        java.util.concurrent.ThreadPoolExecutor checks = MediaSniffer.getInstance().executor;
        // No active and no queued task means every check has finished. Only then does the absence
        // of copy.mp4 prove it was skipped.
        assertTrue(BrowserStart.await(() -> checks.getActiveCount() == 0 && checks.getQueue().isEmpty()));
        assertFalse(recorded(base + "/media/copy.mp4"));
        // Still one item: copy.mp4 has the same 3000-byte length as clip.mp4.
        assertEquals(1, MediaSniffer.getInstance().items.size());
    }
}
