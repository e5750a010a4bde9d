package it.ixnenex.tdownloader.archive;

import account.CloudAccount;
import app.download4.HttpTransferManagerTest;
import app.prefs.AppUtils;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * H4: from a Drive folder screen's item menu, a file is renamed, moved and copied into another
 * folder and deleted (the server's folder shows each change), and downloaded into a local archive
 * folder byte for byte through the app's transfer manager.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleDriveItemActionsTest {
    private GoogleDriveAccount drive;

    @After
    public void tearDown() {
        drive.server.stop();
    }

    /** Opens the item menu of the listed entry name and taps the row label. */
    private static void menu(ArchiveCloudFolderViewController folder, String name, int label) {
        ArchiveScreen.waitFor(() -> GoogleDriveAccount.entry(folder, name) != null);
        ArchiveEntry entry = GoogleDriveAccount.entry(folder, name);
        folder.onMenuClick(entry, folder.items.indexOf(entry));
        ArchiveScreen.idle();
        ArchiveScreen.tap(folder.bottomsheet, ArchiveScreen.string(label));
    }

    /** In the cloud folder picker pushed under tag, opens folder and taps the action button. */
    private static void pickCloudFolder(ArchiveScreen screen, String tag, String folder) {
        ArchiveSelectFolderCloudForActionViewController picker = (ArchiveSelectFolderCloudForActionViewController)
                screen.main.get().mainRouter.getControllerWithTag(tag);
        ArchiveScreen.waitFor(() -> picker.childTarget != null
                && GoogleDriveAccount.entry((ArchiveCloudFolderViewController) picker.childTarget, folder) != null);
        ArchiveSelectCloudSingleFolderViewController level = (ArchiveSelectCloudSingleFolderViewController) picker.childTarget;
        level.onFolderClick(GoogleDriveAccount.entry(level, folder));
        ArchiveScreen.waitFor(() -> picker.childTarget != level
                && ((ArchiveSelectCloudSingleFolderViewController) picker.childTarget).btnAction != null);
        ((ArchiveSelectCloudSingleFolderViewController) picker.childTarget).btnAction.performClick();
        ArchiveScreen.idle();
    }

    @Test
    public void renamesMovesCopiesDeletesAndDownloads() throws Exception {
        drive = new GoogleDriveAccount();
        File root = drive.server.root;
        byte[] photo = new byte[150_000];
        new Random(3).nextBytes(photo);
        Files.write(new File(root, "photo.jpg").toPath(), photo);
        Files.write(new File(root, "notes.txt").toPath(), "notes".getBytes());
        Files.write(new File(root, "old.bin").toPath(), new byte[7]);
        new File(root, "Dest").mkdirs();
        ArchiveScreen.addFile("/Music", "song.mp3", 5, 1000L);
        HttpTransferManagerTest.onWifi();
        ArchiveScreen screen = new ArchiveScreen();
        CloudAccount account = drive.signIn();
        ArchiveCloudFolderViewController folder = GoogleDriveAccount.openAccount(screen, account);

        // Rename keeps the extension: notes.txt becomes memo.txt.
        menu(folder, "notes.txt", R.string.rename_item_menu);
        ArchiveScreen.typeInDialog("memo");
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.rename));
        ArchiveScreen.waitFor(() -> GoogleDriveAccount.entry(folder, "memo.txt") != null);
        assertTrue(new File(root, "memo.txt").isFile());
        assertFalse(new File(root, "notes.txt").exists());

        // Move into Dest through the cloud folder picker.
        menu(folder, "memo.txt", R.string.move_item_menu);
        pickCloudFolder(screen, "select-folder-move", "Dest");
        ArchiveScreen.waitFor(() -> new File(root, "Dest/memo.txt").isFile() && GoogleDriveAccount.entry(folder, "memo.txt") == null);
        assertFalse(new File(root, "memo.txt").exists());

        // Copy into Dest: the file stays and a copy appears there.
        menu(folder, "photo.jpg", R.string.copy_item_menu);
        pickCloudFolder(screen, "select-folder-copy", "Dest");
        // The copy's answer hides the progress and lists the folder again: wait for that listing, so
        // that it cannot bring back a row deleted below.
        ArchiveScreen.waitFor(() -> new File(root, "Dest/photo.jpg").isFile()
                && ArchiveCloudFolderViewController.getProgressFromController(folder).getVisibility() == android.view.View.GONE
                && !((ArchiveCloudFolderPresenter) folder.getPresenter()).loadingFolder);
        assertArrayEquals(photo, Files.readAllBytes(new File(root, "Dest/photo.jpg").toPath()));
        assertTrue(new File(root, "photo.jpg").isFile());

        // Delete after the confirmation.
        menu(folder, "old.bin", R.string.delete_item_menu);
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.delete));
        ArchiveScreen.waitFor(() -> !new File(root, "old.bin").exists() && GoogleDriveAccount.entry(folder, "old.bin") == null);

        // Download into the local archive's Music folder.
        File music = new File(AppUtils.getDownloadDirectory(), "Music");
        ShadowStatFs.registerStats(music, 1000, 1000, 1000);
        ShadowStatFs.registerStats(new File(music.getParentFile(), ".Downloads"), 1000, 1000, 1000);
        menu(folder, "photo.jpg", R.string.download);
        screen.pickFolder("select-folder-download", "Music");
        // The archive records it under its name in /Music; media files are kept on disk under a hidden name.
        ArchiveScreen.waitFor(() -> ArchiveScreen.record("photo.jpg") != null);
        FileMetadataArchive record = ArchiveScreen.record("photo.jpg");
        assertEquals("/Music", record.getPathFolderRelativeToRoot());
        assertEquals(music, new File(record.getPathFile()).getParentFile());
        assertArrayEquals(photo, Files.readAllBytes(new File(record.getPathFile()).toPath()));
    }
}
