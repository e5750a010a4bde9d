/*
 * Checks the history screen that groups visits by day. visitedDaysAgo stores a visit dated some
 * days back through HistorySaveAction, while visits made through BrowserSession are stored for
 * today. Each test opens the screen from the browser menu and reads its group list, its rows and
 * the empty label. storedVisits counts the HistoryEntry rows left in Realm after a delete.
 */
package it.ixnenex.tdownloader.historybrowser;

import static org.junit.Assert.assertEquals;

import android.view.View;

import app.browser.HistorySaveAction;
import io.realm.Realm;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.BrowserSession;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.HistoryEntry;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E1: pages visited are recorded and, after a restart, the history screen shows them grouped by day; E3: its delete button clears all. */
@RunWith(RobolectricTestRunner.class)
public class HistoryGroupsListViewControllerTest {
    @After
    public void tearDown() {
        BrowserSession.end();
    }

    /** A visit stored on an earlier day, through the same save the browser runs. */
    static void visitedDaysAgo(String url, int days) {
        // The entry's year, month and day all come from one Calendar moved back by days, so they
        // always name the same day; Calendar.MONTH counts from 0.
        Calendar then = Calendar.getInstance();
        then.add(Calendar.DAY_OF_MONTH, -days);
        HistoryEntry entry = new HistoryEntry();
        entry.setYear(then.get(Calendar.YEAR));
        entry.setMonth(then.get(Calendar.MONTH));
        entry.setDay(then.get(Calendar.DAY_OF_MONTH));
        entry.setUrl(url);
        entry.setTitle(url);
        entry.setLastVisitedDate(then.getTime());
        entry.setLastvisitedTimeStamp(then.getTimeInMillis());
        // The id is built from the URL and the day, so a visit is told apart from visits to the
        // same URL on other days.
        entry.setIdUrlData(HistoryEntry.createId(url, entry.getDay(), entry.getMonth(), entry.getYear()));
        // Goes through the same save action the browser runs instead of writing to Realm directly.
        new HistorySaveAction(entry).run();
    }

    static long storedVisits() {
        Realm realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
        try {
            // Counts every stored visit across all days.
            return realm.where(HistoryEntry.class).findAll().size();
        } finally {
            realm.close();
        }
    }

    @Test
    public void visitsAreGroupedByDay() {
        BrowserSession session = BrowserSession.start();
        visitedDaysAgo("http://127.0.0.1:9/old", 3);
        session.visit("http://127.0.0.1:9/one", "One");
        session.visit("http://127.0.0.1:9/two", "Two");
        // Visiting the first URL again today leaves today's group at two entries, as the assert
        // below expects.
        session.visit("http://127.0.0.1:9/one", "One again");
        // The activity is taken through its full shutdown, and the next start reads the history
        // anew.
        session.activity.pause().stop().destroy();
        BrowserSession.settle();

        session = BrowserSession.start();
        session.menu(R.id.open_history_menu_id);
        HistoryGroupsListViewController history = (HistoryGroupsListViewController) session.top();
        // Groups come newest first: today with two entries, then the visit from three days ago
        // with one.
        assertEquals(2, history.groups.size());
        assertEquals(2, history.groups.get(0).getDateEntries().size());
        assertEquals(1, history.groups.get(1).getDateEntries().size());
        HistoryItemHolder today = (HistoryItemHolder) BrowserSession.row(history.rvHistory, 0);
        // The group row shows its entry count as text.
        assertEquals("2 elements", today.tvGroupDataItemsCount.getText().toString());
        assertEquals(View.GONE, history.tvNoNistory.getVisibility());
    }

    @Test
    public void deleteButtonClearsAllHistory() {
        BrowserSession session = BrowserSession.start();
        visitedDaysAgo("http://127.0.0.1:9/old", 1);
        session.visit("http://127.0.0.1:9/one", "One");

        session.menu(R.id.open_history_menu_id);
        HistoryGroupsListViewController history = (HistoryGroupsListViewController) session.top();
        assertEquals(2, history.groups.size());
        BrowserSession.click(history.btnDeleteHistory);
        assertEquals(0, history.groups.size());
        assertEquals(View.VISIBLE, history.tvNoNistory.getVisibility());
        // The delete button also removes the rows from Realm, not just from the list.
        assertEquals(0, storedVisits());
    }

    /** The same day number a month earlier is another day; no visits at all shows the empty label. */
    @Test
    public void sameDayOfAnotherMonthIsItsOwnGroupAndNoVisitsShowsEmpty() {
        BrowserSession session = BrowserSession.start();
        session.menu(R.id.open_history_menu_id);
        HistoryGroupsListViewController history = (HistoryGroupsListViewController) session.top();
        // Before any visit the screen has no groups and shows the no_history label.
        assertEquals(0, history.groups.size());
        assertEquals(View.VISIBLE, history.tvNoNistory.getVisibility());
        assertEquals(history.getActivity().getString(R.string.no_history), history.tvNoNistory.getText().toString());
        BrowserSession.click(history.ivCloseHistory);

        Calendar now = Calendar.getInstance();
        Calendar monthAgo = (Calendar) now.clone();
        monthAgo.add(Calendar.MONTH, -1);
        // Rounding absorbs clock changes: if the earlier month has 30 days the difference is 30
        // days, or 29.96 days across a one-hour clock change, and either gives 30.
        int days = (int) Math.round((now.getTimeInMillis() - monthAgo.getTimeInMillis()) / 86400000.0);
        visitedDaysAgo("http://127.0.0.1:9/month", days);
        session.visit("http://127.0.0.1:9/today", "Today");
        session.menu(R.id.open_history_menu_id);
        history = (HistoryGroupsListViewController) session.top();
        assertEquals(2, history.groups.size());
        assertEquals("http://127.0.0.1:9/today", history.groups.get(0).getDateEntries().get(0).getUrl());
        // The older group carries the earlier month, so the same day number in different months
        // forms two groups.
        assertEquals(monthAgo.get(Calendar.MONTH), history.groups.get(1).getMonth());
        assertEquals(View.GONE, history.tvNoNistory.getVisibility());
    }
}
