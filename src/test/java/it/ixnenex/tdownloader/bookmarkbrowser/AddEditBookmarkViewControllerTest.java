/*
 * Runs the bookmark editor through BrowserSession. Each test visits a page, picks a menu item,
 * fills the title and URL fields and taps save or delete. It then checks the stored bookmark with
 * DatabaseQueries.findBookmarkByUrl and the star on the browser menu. The first test covers adding
 * with title validation, reopening the editor as an edit with delete shown, and deleting. The
 * second covers URL validation and renaming from the bookmark list, where saving returns to the
 * list and updates its single row in place.
 */
package it.ixnenex.tdownloader.bookmarkbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.view.View;

import app.search.DatabaseQueries;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.BrowserSession;
import it.ixnenex.tdownloader.model.BookmarkEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D1: "bookmark this page" from the browser menu adds, edits and deletes the page's bookmark. */
@RunWith(RobolectricTestRunner.class)
public class AddEditBookmarkViewControllerTest {
    /**
     * Ends the session after each test so the next one starts fresh.
     */
    @After
    public void tearDown() {
        BrowserSession.end();
    }

    @Test
    public void bookmarkThisPageAddsEditsAndDeletes() {
        BrowserSession session = BrowserSession.start();
        session.visit("http://127.0.0.1:9/page", "A page");

        session.menu(R.id.bookmark_this_page_id);
        AddEditBookmarkViewController add = (AddEditBookmarkViewController) session.top();
        // For a page with no bookmark, the title is prefilled from the page and delete is hidden.
        assertEquals("A page", add.etTitleSite.getText().toString());
        assertEquals(View.GONE, add.btnDeleteBookmark.getVisibility());
        // An empty title sets an error on the field and stores nothing for the page's URL.
        add.etTitleSite.setText("");
        BrowserSession.click(add.tvSaveBookmark);
        assertNotNull(add.etTitleSite.getError());
        assertNull(DatabaseQueries.findBookmarkByUrl("http://127.0.0.1:9/page"));
        add.etTitleSite.setText("Mine");
        BrowserSession.click(add.tvSaveBookmark);
        // A valid save closes the editor and stores the edited title, not the page title.
        assertFalse(session.top() instanceof AddEditBookmarkViewController);
        assertEquals("Mine", DatabaseQueries.findBookmarkByUrl("http://127.0.0.1:9/page").getTitle());

        session.menu(R.id.bookmark_this_page_id);
        AddEditBookmarkViewController edit = (AddEditBookmarkViewController) session.top();
        // Once the page is bookmarked, the menu star is checked and the same menu item opens the
        // editor on the saved bookmark.
        assertTrue(star(session).isChecked());
        assertEquals("Mine", edit.etTitleSite.getText().toString());
        assertEquals(View.VISIBLE, edit.btnDeleteBookmark.getVisibility());
        BrowserSession.click(edit.btnDeleteBookmark);
        assertFalse(session.top() instanceof AddEditBookmarkViewController);
        assertNull(DatabaseQueries.findBookmarkByUrl("http://127.0.0.1:9/page"));
        // Deleting clears both the stored record and the star.
        assertFalse(star(session).isChecked());
    }

    /** The menu's "bookmark this page" item, starred when the page is bookmarked. */
    private static MenuItem star(BrowserSession session) {
        // Looked up by id in the browser's options menu, so it shows the same checked state the
        // user sees.
        return session.browser().browserMenu.optionsMenu.findItem(R.id.bookmark_this_page_id);
    }

    /** Both fields empty: only the title is flagged; an empty URL is refused next; nothing is stored till both are set. */
    @Test
    public void emptyUrlIsRefusedAndAnEditFromTheListRenames() {
        BrowserSession session = BrowserSession.start();
        session.visit("http://127.0.0.1:9/page", "A page");
        session.menu(R.id.bookmark_this_page_id);
        AddEditBookmarkViewController add = (AddEditBookmarkViewController) session.top();
        add.etTitleSite.setText("");
        add.etUrlSite.setText("");
        BrowserSession.click(add.tvSaveBookmark);
        // With both fields empty, only the title is flagged, so the URL is checked only after the
        // title passes.
        assertNotNull(add.etTitleSite.getError());
        assertNull(add.etUrlSite.getError());
        add.etTitleSite.setText("Mine");
        BrowserSession.click(add.tvSaveBookmark);
        assertNotNull(add.etUrlSite.getError());
        // A refused save keeps the same editor on top.
        assertSame(add, session.top());
        add.etUrlSite.setText("http://127.0.0.1:9/other");
        BrowserSession.click(add.tvSaveBookmark);
        // The bookmark is saved under the typed URL, so nothing exists for the page's own URL.
        assertNull(DatabaseQueries.findBookmarkByUrl("http://127.0.0.1:9/page"));

        session.menu(R.id.all_bookmarks_menu_id);
        BookMarkListViewController list = (BookMarkListViewController) session.top();
        // Taps the edit icon of the first row, the only bookmark, which opens the editor filled
        // with the typed URL.
        BrowserSession.click(((BookmarkSiteItemHolder) BrowserSession.row(list.rvBookmark, 0)).ivEdit);
        AddEditBookmarkViewController edit = (AddEditBookmarkViewController) session.top();
        assertEquals("http://127.0.0.1:9/other", edit.etUrlSite.getText().toString());
        edit.etTitleSite.setText("Renamed");
        BrowserSession.click(edit.tvSaveBookmark);
        // Saving from the list returns to that same list, which still holds one entry, now renamed
        // both in its row and in storage.
        assertSame(list, session.top());
        assertEquals(1, list.bookmarks.size());
        assertEquals("Renamed", ((BookmarkSiteItemHolder) BrowserSession.row(list.rvBookmark, 0)).tvTitleBookmark.getText().toString());
        assertEquals("Renamed", DatabaseQueries.findBookmarkByUrl("http://127.0.0.1:9/other").getTitle());
    }
}
