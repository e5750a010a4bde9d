/*
 * A Robolectric test that signs into Dropbox through DropboxCloudScreen, so that one account
 * exists on the Cloud page, in the manager and in the account store. It then removes that account
 * with the row's popup menu. Afterwards the page's list, CloudServiceManager's accounts and a
 * fresh load from the store must all be empty, and the no-cloud view must be visible.
 */
package it.ixnenex.tdownloader.archive;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.download4.AccountStore;
import app.download4.LoadAccountsTask;
import it.appideas.totaldownloader.R;
import sessions.CloudServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H1: an account's row menu removes it; the Cloud page, the manager and the store lose it. */
@RunWith(RobolectricTestRunner.class)
public class DropboxRemoveAccountTest {

    @Test
    public void rowMenuRemovesAccount() throws Exception {
        DropboxCloudScreen page = new DropboxCloudScreen();
        page.signIn();
        // Sign-in finishes asynchronously, so the wait is for the page's list to hold exactly one
        // account.
        ArchiveScreen.waitFor(() -> page.cloud.accounts.size() == 1);
        AccountStore store = (AccountStore) CloudServiceManager.instance.accountStore;
        assertEquals(1, new LoadAccountsTask(store).call().size());

        // list() lays out the accounts list first; without that, child 0 would not exist yet.
        View row = ((ViewGroup) page.list()).getChildAt(0);
        row.findViewById(R.id.btn_element_menu).performClick();
        ArchiveScreen.idle();
        // The row menu is AppCompat's PopupMenu: a list in a popup window.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no menu opened", window);
        ListView list = listIn(window.getContentView());
        // The first entry of the popup's adapter must be the remove-account item.
        MenuItem item = (MenuItem) list.getAdapter().getItem(0);
        assertEquals(ArchiveScreen.string(R.string.menu_remove_account_cloud), item.getTitle().toString());
        // Clicks adapter position 0 directly, passing no row view, as the list would for a tap.
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        window.dismiss();

        ArchiveScreen.waitFor(() -> page.cloud.accounts.isEmpty());
        assertTrue(CloudServiceManager.instance.accounts.isEmpty());
        assertTrue(new LoadAccountsTask(store).call().isEmpty());
        assertEquals(View.VISIBLE, page.cloud.rlNoCloud.getVisibility());
    }

    /**
     * A depth-first search that returns the first ListView found under view, or null if there is
     * none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
