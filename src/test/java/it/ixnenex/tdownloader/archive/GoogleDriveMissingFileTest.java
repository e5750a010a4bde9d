/*
 * Lists gone.txt on a Drive folder screen, deletes it from the server's root, and then renames it
 * to "kept" through the item menu. The test waits for a toast showing error_rename_file. It then
 * checks that the row still reads gone.txt and that no kept.txt appeared on the server.
 */
package it.ixnenex.tdownloader.archive;

import account.CloudAccount;
import it.appideas.totaldownloader.R;

import android.widget.Toast;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A file listed on the folder screen and removed from the Drive meanwhile: renaming it meets the
 * server's 404 for the unknown id, and the screen shows its rename error, the row staying as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleDriveMissingFileTest {
    private GoogleDriveAccount drive;

    @After
    public void tearDown() {
        // drive is assigned at the start of the test, so the server started there is stopped after
        // it.
        drive.server.stop();
    }

    @Test
    public void renameOfRemovedFileShowsRenameError() throws Exception {
        drive = new GoogleDriveAccount();
        File gone = new File(drive.server.root, "gone.txt");
        Files.write(gone.toPath(), "x".getBytes());
        ArchiveScreen screen = new ArchiveScreen();
        CloudAccount account = drive.signIn();
        ArchiveCloudFolderViewController folder = GoogleDriveAccount.openAccount(screen, account);
        // The file must be listed before it is deleted, so that the row keeps an id the server no
        // longer knows.
        ArchiveScreen.waitFor(() -> GoogleDriveAccount.entry(folder, "gone.txt") != null);
        assertTrue(gone.delete());

        ArchiveEntry entry = GoogleDriveAccount.entry(folder, "gone.txt");
        folder.onMenuClick(entry, folder.items.indexOf(entry));
        ArchiveScreen.idle();
        ArchiveScreen.tap(folder.bottomsheet, ArchiveScreen.string(R.string.rename_item_menu));
        // Only the base name is typed, because rename keeps the extension; the target would be
        // kept.txt.
        ArchiveScreen.typeInDialog("kept");
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.rename));
        String message = ArchiveScreen.string(R.string.error_rename_file);
        // The toast's text is read from its view, so a toast without a view never satisfies the
        // wait.
        ArchiveScreen.waitFor(() -> {
            Toast toast = ShadowToast.getLatestToast();
            return toast != null && toast.getView() != null && ArchiveScreen.texts(toast.getView()).contains(message);
        });
        assertTrue(GoogleDriveAccount.entry(folder, "gone.txt") != null);
        assertFalse(new File(drive.server.root, "kept.txt").exists());
    }
}
