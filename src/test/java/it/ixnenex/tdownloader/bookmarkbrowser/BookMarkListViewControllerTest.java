/*
 * Saves two bookmarks in one browser session, destroys that activity and starts a new session, so
 * the list must be read from storage. It checks the count and the hidden empty text, then that
 * tapping a row closes the list and loads its URL in the current tab. Deleting both rows then
 * removes each record and shows the empty message.
 */
package it.ixnenex.tdownloader.bookmarkbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import app.search.DatabaseQueries;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.BrowserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D2: "all bookmarks" lists the saved bookmarks after a restart, opens one in the browser, deletes one. */
@RunWith(RobolectricTestRunner.class)
public class BookMarkListViewControllerTest {
    @After
    public void tearDown() {
        BrowserSession.end();
    }

    /**
     * Casts the view holder at the given position of the list's RecyclerView.
     */
    private static BookmarkSiteItemHolder row(BookMarkListViewController list, int position) {
        return (BookmarkSiteItemHolder) BrowserSession.row(list.rvBookmark, position);
    }

    @Test
    public void listOpenAndDeleteAfterRestart() {
        BrowserSession first = BrowserSession.start();
        // The page b is saved first and a second; row 0 showing "Page a" shows that the list does
        // not keep save order.
        for (String name : new String[] {"b", "a"}) {
            first.visit("http://127.0.0.1:9/" + name, "Page " + name);
            first.menu(R.id.bookmark_this_page_id);
            BrowserSession.click(((AddEditBookmarkViewController) first.top()).tvSaveBookmark);
        }
        // Destroying the first activity and settling lets its work finish before the second start
        // reads the saved bookmarks.
        first.activity.pause().stop().destroy();
        BrowserSession.settle();

        BrowserSession session = BrowserSession.start();
        session.menu(R.id.all_bookmarks_menu_id);
        BookMarkListViewController list = (BookMarkListViewController) session.top();
        assertEquals(2, list.bookmarks.size());
        assertEquals(View.GONE, list.tvNoBookmark.getVisibility());
        BookmarkSiteItemHolder first0 = row(list, 0);
        assertEquals("Page a", first0.tvTitleBookmark.getText().toString());
        // Tapping a row closes the list and loads that bookmark in the current tab.
        BrowserSession.click(first0.rlRoot);
        assertFalse(session.top() instanceof BookMarkListViewController);
        assertEquals("http://127.0.0.1:9/a", session.browser().tabManager.currentTab.currentUrl);

        session.menu(R.id.all_bookmarks_menu_id);
        list = (BookMarkListViewController) session.top();
        // Row 1 holds b; deleting it drops the list to one row and removes b's record.
        BrowserSession.click(row(list, 1).ivDelete);
        assertEquals(1, list.bookmarks.size());
        assertNull(DatabaseQueries.findBookmarkByUrl("http://127.0.0.1:9/b"));
        // Deleting the last row shows the "no bookmarks" text and removes a's record.
        BrowserSession.click(row(list, 0).ivDelete);
        assertEquals(View.VISIBLE, list.tvNoBookmark.getVisibility());
        assertEquals(list.getActivity().getString(R.string.no_bookmarks), list.tvNoBookmark.getText().toString());
        assertNull(DatabaseQueries.findBookmarkByUrl("http://127.0.0.1:9/a"));
    }
}
