/*
 * Checks Dropbox sign-in from the Cloud page. A 3000-byte file is put in the server's root and the
 * server's allocation is set to 10,000,000 bytes before signIn runs. The test then waits for one
 * listed account that has a space model. It reads the accounts back through LoadAccountsTask,
 * expecting the same id and a token the server accepts. Finally it reads the account row for the
 * used space, the available space and the "Local User" name.
 */
package it.ixnenex.tdownloader.archive;

import account.CloudAccount;
import app.download4.AccountStore;
import app.download4.LoadAccountsTask;
import app.prefs.AppUtils;
import it.appideas.totaldownloader.R;
import sessions.CloudServiceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H2 + H1: the Cloud page's Dropbox button signs in through the authorization page; the account is stored and listed with its space. */
@RunWith(RobolectricTestRunner.class)
public class DropboxSignInTest {

    @Test
    public void signInAddsAccountWithItsSpace() throws Exception {
        DropboxCloudScreen page = new DropboxCloudScreen();
        // Writes 3000 zero bytes, so the server's used space is exactly 3000 bytes.
        try (FileOutputStream out = new FileOutputStream(new File(page.server.root, "notes.txt"))) {
            out.write(new byte[3000]);
        }
        // The row's available space is expected to be allocated minus used: 10,000,000 − 3000 =
        // 9,997,000 bytes, as formatted by AppUtils.formatFileSize.
        page.server.allocated = 10_000_000L;

        page.signIn();

        // Both conditions are needed, since the account can be listed before its space model is
        // set, and the row texts below depend on it.
        ArchiveScreen.waitFor(() -> page.cloud.accounts.size() == 1 && page.cloud.accounts.get(0).getSpaceModel() != null);
        assertEquals(page.server.accountId, page.cloud.accounts.get(0).getCloudAccount().id);
        // Reads the accounts from the store instead of the in-memory list, so the test shows the
        // account was persisted.
        List<CloudAccount> stored = new LoadAccountsTask((AccountStore) CloudServiceManager.instance.accountStore).call();
        assertEquals(1, stored.size());
        assertEquals(page.server.accountId, stored.get(0).id);
        // The stored access token must be one the server itself issued.
        assertTrue(page.server.isValidToken(stored.get(0).tokenHolder.getService_access_token()));

        // The space is set off the main thread; the row shows it once the page is told.
        String inUse = AppUtils.formatFileSize(3000) + " " + ArchiveScreen.string(R.string.space_in_use) + " ";
        // The row texts are compared whole against each expected string, so the trailing spaces
        // must match exactly.
        List<String> shown = ArchiveScreen.texts(ArchiveScreen.showing(page.cloud.rvAccounts, inUse));
        assertTrue(shown.toString(), shown.contains(inUse));
        assertTrue(shown.toString(), shown.contains("Local User"));
        assertTrue(shown.toString(), shown.contains(AppUtils.formatFileSize(10_000_000L - 3000) + " " + ArchiveScreen.string(R.string.space_available) + " "));
    }
}
