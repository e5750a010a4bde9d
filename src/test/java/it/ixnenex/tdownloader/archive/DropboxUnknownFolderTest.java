/*
 * Makes a folder named Gone on the Dropbox server, signs in, and opens the account's root until it
 * lists that one entry. It then deletes the folder on disk and taps its row. The folder's screen
 * is pushed under the path tag "/Gone" and its listing fails. The test waits for a toast carrying
 * error_load_data and checks that the list_folder call reached the server.
 */
package it.ixnenex.tdownloader.archive;

import android.widget.Toast;

import com.bluelinelabs.conductor.Router;

import it.appideas.totaldownloader.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/** A Dropbox folder that is gone when it is opened (the server answers path/not_found) shows the load error. */
@RunWith(RobolectricTestRunner.class)
public class DropboxUnknownFolderTest {

    @Test
    public void vanishedFolderShowsTheLoadError() throws Exception {
        DropboxCloudScreen page = new DropboxCloudScreen();
        File gone = new File(page.server.root, "Gone");
        assertTrue(gone.mkdirs());
        page.signIn();
        ArchiveScreen.waitFor(() -> page.cloud.accounts.size() == 1 && page.cloud.accounts.get(0).getSpaceModel() != null);

        // Tapping the "Local User" row opens the account; its root folder screen is pushed on the
        // parent router under the account id as tag.
        ArchiveScreen.tap(ArchiveScreen.showing(page.cloud.rvAccounts, "Local User"), "Local User");
        Router router = page.cloud.getParentController().getRouter();
        ArchiveScreen.waitFor(() -> router.getControllerWithTag(page.server.accountId) != null);
        ArchiveCloudFolderViewController root = (ArchiveCloudFolderViewController) router.getControllerWithTag(page.server.accountId);
        ArchiveScreen.waitFor(() -> root.items.size() == 1);
        // Deleting only after the root shows Gone leaves a row whose folder no longer exists on
        // the server.
        assertTrue(gone.delete());

        ArchiveScreen.tap(ArchiveScreen.showing(root.rvArchiveFiles, "Gone"), "Gone");
        ArchiveScreen.waitFor(() -> router.getControllerWithTag("/Gone") != null);
        String error = ArchiveScreen.string(R.string.error_load_data);
        // The toast is found through ShadowToast, and its text is read from its view, so a toast
        // without a view never matches.
        ArchiveScreen.waitFor(() -> {
            Toast toast = ShadowToast.getLatestToast();
            return toast != null && toast.getView() != null && ArchiveScreen.texts(toast.getView()).contains(error);
        });
        // requests records each call as its method followed by its path.
        assertTrue(page.server.requests.contains("POST /2/files/list_folder"));
    }
}
