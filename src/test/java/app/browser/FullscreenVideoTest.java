/*
 * Feeds a view to the tab's WebChromeClient as a page's fullscreen request. It checks where the
 * view lands, that a second request is refused, and that handleBack undoes the first. The
 * callbacks count their calls in one-element arrays so the test can see when the app releases a
 * view.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import it.ixnenex.tdownloader.browser.BrowserStart;
import it.ixnenex.tdownloader.browser.BrowserViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page's video going fullscreen fills the browser's fullscreen frame; back leaves fullscreen and tells the page. */
@RunWith(RobolectricTestRunner.class)
public class FullscreenVideoTest {

    @Test
    public void pageVideoGoesFullscreenAndBackLeavesIt() {
        BrowserViewController browser = BrowserStart.start();
        WebTab tab = browser.tabManager.currentTab;
        WebChromeClient chrome = shadowOf(tab.webView).getWebChromeClient();
        View video = new View(browser.getActivity());
        // Counts the calls to the first request's callback, which must be exactly 1 after back.
        final int[] hidden = {0};
        chrome.onShowCustomView(video, () -> hidden[0]++);
        BrowserStart.settle();

        assertTrue(browser.tabManager.fullscreen);
        ViewGroup full = browser.rlVideoFull;
        assertEquals(1, full.getChildCount());
        // The video is wrapped: the frame's single child is a container, and the video is that
        // container's first child.
        assertSame(video, ((ViewGroup) full.getChildAt(0)).getChildAt(0));
        // the video shows, over the page and its toolbar, under the video-found card
        assertTrue(video.isShown());
        ViewGroup content = (ViewGroup) full.getParent();
        // Later children in a parent draw on top. So the frame must come after the webview
        // container and before the video-found card in the shared parent.
        assertTrue(content.indexOfChild(full) > content.indexOfChild(browser.rlContainerWebviews)
                && content.indexOfChild(full) < content.indexOfChild(browser.rlVideoFound));
        // The decor's system UI flags are compared as whole values, once while fullscreen and
        // again after back.
        assertEquals(4102, browser.getActivity().getWindow().getDecorView().getSystemUiVisibility());

        // a second fullscreen request while one is shown is refused
        final int[] refused = {0};
        chrome.onShowCustomView(new View(browser.getActivity()), () -> refused[0]++);
        // The refusal is checked without settling, so the second request's callback must be called
        // within onShowCustomView itself.
        assertEquals(1, refused[0]);

        // true means the back press was consumed by leaving fullscreen.
        assertTrue(browser.handleBack());
        BrowserStart.settle();
        assertFalse(browser.tabManager.fullscreen);
        assertEquals(0, full.getChildCount());
        assertEquals(1, hidden[0]);
        assertEquals(1280, browser.getActivity().getWindow().getDecorView().getSystemUiVisibility());
    }
}
