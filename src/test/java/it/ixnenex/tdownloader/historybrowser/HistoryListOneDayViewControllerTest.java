/*
 * Opens one day's history from the groups screen and checks its entry list: the newest entry is
 * first, its delete button removes it from the list and from Realm, and tapping the remaining
 * entry brings the browser back on top with that URL loaded in the current tab.
 */
package it.ixnenex.tdownloader.historybrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.BrowserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E2: a day of history opens its entries, newest first; one opens in the browser, one is deleted. */
@RunWith(RobolectricTestRunner.class)
public class HistoryListOneDayViewControllerTest {
    @After
    public void tearDown() {
        BrowserSession.end();
    }

    @Test
    public void openAndDeleteEntriesOfOneDay() {
        BrowserSession session = BrowserSession.start();
        // A visit two days back makes a second group, so the row tapped below is today's.
        HistoryGroupsListViewControllerTest.visitedDaysAgo("http://127.0.0.1:9/old", 2);
        session.visit("http://127.0.0.1:9/one", "One");
        session.visit("http://127.0.0.1:9/two", "Two");

        session.menu(R.id.open_history_menu_id);
        HistoryGroupsListViewController history = (HistoryGroupsListViewController) session.top();
        BrowserSession.click(((HistoryItemHolder) BrowserSession.row(history.rvHistory, 0)).rlRoot);
        HistoryListOneDayViewController day = (HistoryListOneDayViewController) session.top();
        // Only today's two visits are listed, not the older one.
        assertEquals(2, day.entries.size());
        HistorySiteItemHolder newest = (HistorySiteItemHolder) BrowserSession.row(day.rvHistoryDay, 0);
        assertEquals("Two", newest.tvTitle.getText().toString());
        BrowserSession.click(newest.ivDelete);
        assertEquals(1, day.entries.size());
        // Two rows remain stored: the older visit and today's first one.
        assertEquals(2, HistoryGroupsListViewControllerTest.storedVisits());

        // Tapping an entry closes the history screens and loads its URL in the browser's current
        // tab.
        BrowserSession.click(((HistorySiteItemHolder) BrowserSession.row(day.rvHistoryDay, 0)).rlRoot);
        assertSame(session.browser(), session.top());
        assertEquals("http://127.0.0.1:9/one", session.browser().tabManager.currentTab.currentUrl);
    }
}
