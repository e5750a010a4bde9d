/*
 * Checks the items of the browser's overflow menu by opening it from the toolbar's menu button and
 * tapping the item just as a user would. choose looks the item up among the adapter's rows, where
 * a row is either a single MenuItem shown as a list row or a List of MenuItems shown as a row of
 * icons. The single test then checks each action's effect on the current tab's WebView: forward
 * and reload counts, the user agent the desktop toggle sets and restores, and the tab a new-tab
 * item opens.
 */
package it.ixnenex.tdownloader.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;

import app.browser.WebTab;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.ConfigAppManager;
import it.ixnenex.tdownloader.view.widget.AppMenu;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The toolbar's menu button opens the overflow menu; its items reload, go forward, open a tab and switch to the desktop site. */
@RunWith(RobolectricTestRunner.class)
public class OverflowMenuTest {

    /** Opens the menu from the toolbar button and taps the row (or icon) of the item. */
    private static void choose(BrowserViewController browser, int itemId) {
        browser.mToolbar.getMenuButton().performClick();
        BrowserStart.settle();
        AppMenu menu = browser.browserMenu.appMenu;
        assertTrue(menu.isShowing());
        // The adapter's views are created here against the popup's ListView, since the popup is
        // not drawn.
        ListView list = menu.getPopup().getListView();
        for (int position = 0; position < menu.adapter.getCount(); position++) {
            Object row = menu.adapter.getItem(position);
            // A single item is tapped through the list, as a row click.
            if (row instanceof MenuItem && ((MenuItem) row).getItemId() == itemId) {
                list.performItemClick(menu.adapter.getView(position, null, list), position, position);
                BrowserStart.settle();
                return;
            }
            // A List row holds several items shown as icons; the icon at index i in the row's view
            // belongs to items.get(i).
            if (row instanceof List) {
                List<?> items = (List<?>) row;
                for (int i = 0; i < items.size(); i++) {
                    if (((MenuItem) items.get(i)).getItemId() == itemId) {
                        ViewGroup icons = (ViewGroup) menu.adapter.getView(position, null, list);
                        icons.getChildAt(i).performClick();
                        BrowserStart.settle();
                        return;
                    }
                }
            }
        }
        // Reached only when no row holds the id, so a missing item fails the test instead of
        // passing without a tap.
        throw new AssertionError("no menu item " + itemId);
    }

    @Test
    public void reloadForwardNewTabAndDesktopSite() {
        BrowserViewController browser = BrowserStart.start();
        WebTab tab = browser.tabManager.currentTab;
        // two pages visited, then back: the WebView's history allows forward
        shadowOf(tab.webView).pushEntryToHistory("https://one.test/");
        // After two pages and one step back, the WebView's history has a forward entry.
        shadowOf(tab.webView).pushEntryToHistory("https://two.test/");
        tab.webView.goBack();

        choose(browser, R.id.forward_menu_id);
        assertEquals(1, shadowOf(tab.webView).getGoForwardInvocations());
        // Choosing an item also closes the menu.
        assertFalse(browser.browserMenu.appMenu.isShowing());

        choose(browser, R.id.reload_menu_id);
        assertEquals(1, shadowOf(tab.webView).getReloadInvocations());

        // The desktop agent comes from the app config, so setting it first shows the toggle reads
        // it there.
        ConfigAppManager.getInstance().desktopUserAgent = "Desktop agent from config";
        choose(browser, R.id.request_desktop_site_id);
        assertTrue(tab.desktopMode);
        assertEquals("Desktop agent from config", tab.webView.getSettings().getUserAgentString());
        // A second choice turns desktop mode off again and restores the config's normal user
        // agent.
        choose(browser, R.id.request_desktop_site_id);
        assertFalse(tab.desktopMode);
        assertEquals(ConfigAppManager.getInstance().getUserAgent(), tab.webView.getSettings().getUserAgentString());

        // New tab adds a second tab and makes it current.
        choose(browser, R.id.new_tab_menu_id);
        assertEquals(2, browser.tabManager.tabs.size());
        assertTrue(browser.tabManager.currentTab != tab);
    }
}
