/*
 * Drives a freshly started browser screen through its own views and checks the TabManager's tab
 * list, current tab and WebView attachment after each step. Every test begins with its own start
 * and calls settle after each click, key event or load, before any state is read. Gestures are
 * simulated directly: key events into the URL bar, clicks on the add button and the tab-stack
 * toggle, a thumbnail tap through the switcher's listener, and a swipe dispatched across the
 * thumbnail list. The last tests check that saving the router's state lets the next start rebuild
 * the same tabs, and how the WebViewClient callbacks drive the error page and the loading flag.
 */
package it.ixnenex.tdownloader.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import app.browser.TabManager;
import app.browser.WebTab;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.view.widget.UrlBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The browser is the start screen: its tab shows the initial site, the URL bar loads what is typed, tabs open and close. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTabsTest {

    /**
     * The restore test calls this twice: the second browser must rebuild the tabs the first one
     * saved.
     */
    private static BrowserViewController startBrowser() {
        return BrowserStart.start();
    }

    /**
     * Called after every click, key event and load, before any state is read.
     */
    private static void settle() {
        BrowserStart.settle();
    }

    @Test
    public void initialSiteInATabAndTypedAddressLoads() {
        BrowserViewController browser = startBrowser();
        TabManager tabs = browser.tabManager;
        // A fresh start holds exactly one tab, showing the site named by the initial_site string
        // resource, with its WebView attached to the WebView container.
        assertEquals(1, tabs.tabs.size());
        WebTab tab = tabs.currentTab;
        String initial = browser.getActivity().getString(R.string.initial_site);
        assertEquals(initial, shadowOf(tab.webView).getLastLoadedUrl());
        assertTrue(tab.webView.getParent() == browser.rlContainerWebviews);

        UrlBar urlBar = browser.mToolbar.getLocationBar().getUrlBar();
        urlBar.setText("example.org/page");
        // Only the ACTION_DOWN of Enter is sent; the test expects that alone to submit the
        // address.
        urlBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        assertEquals("http://example.org/page", shadowOf(tab.webView).getLastLoadedUrl());
        assertEquals("http://example.org/page", tab.currentUrl);
    }

    @Test
    public void addSwitchAndCloseTabs() {
        BrowserViewController browser = startBrowser();
        TabManager tabs = browser.tabManager;
        WebTab first = tabs.currentTab;
        // The add button opens a second tab and makes it current, and a matching entry is added to
        // tabRecyclers, so both collections reach size 2.
        browser.tabAddFab.performClick();
        settle();
        assertEquals(2, tabs.tabs.size());
        assertEquals(2, browser.tabRecyclers.size());
        WebTab second = tabs.currentTab;
        assertNotSame(first, second);

        // The tab-stack button's content description holds the tab count as text: "2" here and "1"
        // after the swipe.
        assertEquals("2", browser.mToolbar.getToggleTabStackButton().getContentDescription());

        // the tab switcher: open it, tap the first thumbnail, swipe the first tab away
        browser.mToolbar.getToggleTabStackButton().performClick();
        settle();
        // the drawer starts sliding in (the slide itself needs frames Robolectric does not draw)
        assertEquals(android.view.View.LAYER_TYPE_HARDWARE, browser.tabThumbContainer.getLayerType());
        // The thumbnail tap goes straight to the switcher's click listener; position 0 is the
        // first tab, whose WebView must then be back in the container.
        new browserkit.TabThumbClickListener(browser).onItemClick(browser.tabThumbRecyclerView, 0);
        settle();
        assertSame(first, tabs.currentTab);
        assertTrue(first.webView.getParent() == browser.rlContainerWebviews);
        // Swiping row 0 closes the first tab while it is current; the second tab takes its place
        // and the count drops to 1 in the tab list, in tabRecyclers and in the button.
        swipeAway(browser.tabThumbRecyclerView, 0);
        settle();
        assertEquals(1, tabs.tabs.size());
        assertEquals(1, browser.tabRecyclers.size());
        assertEquals("1", browser.mToolbar.getToggleTabStackButton().getContentDescription());
        assertSame(second, tabs.currentTab);
    }

    @Test
    public void closingTheCurrentTabShowsTheTabThatTakesItsPlace() {
        BrowserViewController browser = startBrowser();
        TabManager tabs = browser.tabManager;
        WebTab first = tabs.currentTab;
        browser.tabAddFab.performClick();
        settle();
        WebTab second = tabs.currentTab;
        browser.tabAddFab.performClick();
        settle();
        // Three tabs with the third one current; the first is then selected and swiped away.
        assertEquals(3, tabs.tabs.size());

        // from the third tab back to the first, which is then swiped away
        browser.mToolbar.getToggleTabStackButton().performClick();
        settle();
        new browserkit.TabThumbClickListener(browser).onItemClick(browser.tabThumbRecyclerView, 0);
        settle();
        assertSame(first, tabs.currentTab);
        swipeAway(browser.tabThumbRecyclerView, 0);
        settle();
        assertEquals(2, tabs.tabs.size());
        // The tab that replaces the closed first tab is its neighbour, the second, not the third
        // that was current before the switch.
        assertSame(second, tabs.currentTab);
    }

    /** A finger drags the list's row at position sideways across the list and lifts. */
    private static void swipeAway(androidx.recyclerview.widget.RecyclerView list, int position) {
        // the drawer's list laid out on a phone-sized screen
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(770, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        // Measuring and laying out by hand gives the rows real bounds, because no window draws
        // them; findViewByPosition only finds a row that has been laid out.
        list.layout(0, 0, 770, 1920);
        android.view.View row = list.getLayoutManager().findViewByPosition(position);
        // The finger starts 20 px from the left edge, at the row's vertical centre.
        float x = 20;
        float y = row.getTop() + row.getHeight() / 2f;
        long start = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each 70 px further right: the last is at x = 20 + 10 × 70 = 720
        // at 160 ms, so the finger covers 700 of the list's 770 px.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + i * 16, android.view.MotionEvent.ACTION_MOVE, x + i * 70, y, 0));
        }
        // The lift comes at 176 ms at the same x of 720, so the drag ends without further
        // movement.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + 176, android.view.MotionEvent.ACTION_UP, x + 700, y, 0));
    }

    @Test
    public void tabsAreSavedAndRestoredOnTheNextStart() {
        BrowserViewController browser = startBrowser();
        TabManager tabs = browser.tabManager;
        // The first URL goes into the existing tab; the two openTab calls add the second and third
        // tabs at indices 1 and 2.
        tabs.loadUrl("https://first.test/");
        tabs.openTab("https://second.test/", false, null);
        tabs.openTab("https://third.test/", false, null);
        // The middle tab is made current, so the restore is checked on a tab that is neither first
        // nor last.
        tabs.switchToTab((WebTab) tabs.tabs.get(1), false, null);
        settle();
        // The Bundle is thrown away and the next start is given none, so the three tabs must come
        // from what this save stored elsewhere.
        browser.getRouter().saveInstanceState(new android.os.Bundle());

        BrowserViewController next = startBrowser();
        TabManager restored = next.tabManager;
        assertEquals(3, restored.tabs.size());
        assertEquals("https://first.test/", ((WebTab) restored.tabs.get(0)).currentUrl);
        assertEquals("https://third.test/", ((WebTab) restored.tabs.get(2)).currentUrl);
        assertSame(restored.tabs.get(1), restored.currentTab);
        // Only the restored current tab's WebView is checked for a load, and it must have loaded
        // that tab's saved URL.
        assertEquals("https://second.test/", shadowOf(restored.currentTab.webView).getLastLoadedUrl());
        assertEquals(3, next.tabRecyclers.size());
    }

    @Test
    public void failedPageShowsErrorPageUntilTheNextLoadStarts() {
        BrowserViewController browser = startBrowser();
        WebTab tab = browser.tabManager.currentTab;
        android.webkit.WebViewClient client = shadowOf(tab.webView).getWebViewClient();
        // The client's callbacks are called directly, as the WebView would call them after a
        // failed host lookup.
        client.onReceivedError(tab.webView, android.webkit.WebViewClient.ERROR_HOST_LOOKUP, "no host", "https://gone.test/");
        assertEquals(android.view.View.VISIBLE, browser.rlErrorLoadingPage.getVisibility());
        // A new page starting hides the error page and records the new URL and the loading flag;
        // onPageFinished then clears the flag.
        client.onPageStarted(tab.webView, "https://back.test/", null);
        assertEquals(android.view.View.GONE, browser.rlErrorLoadingPage.getVisibility());
        assertEquals("https://back.test/", tab.currentUrl);
        assertTrue(tab.loading);
        client.onPageFinished(tab.webView, "https://back.test/");
        assertTrue(!tab.loading);
    }
}
