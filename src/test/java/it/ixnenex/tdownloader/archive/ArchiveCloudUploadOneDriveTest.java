package it.ixnenex.tdownloader.archive;


import cloudserver.OneDriveServer;
import cloudserver.OneDriveTestAccount;

import it.appideas.totaldownloader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;

/**
 * H5 with OneDrive: a file of the local archive is sent to the cloud ("Send to cloud" in its
 * menu), the OneDrive account is chosen, then a folder two levels down, and the upload task sends
 * it through an upload session in ranges; the stand-in's folder then holds it byte for byte.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveCloudUploadOneDriveTest {

    @Test
    public void sendToCloudUploadsTheFileIntoTheChosenFolder() throws Exception {
        OneDriveTestAccount cloud = new OneDriveTestAccount();
        OneDriveServer server = cloud.server;
        server.file("Music/Live").mkdirs();
        server.file("Other").mkdirs();
        // Larger than one 5,000,000-byte range, so the session takes two PUTs.
        byte[] content = new byte[5_300_000];
        new Random(11).nextBytes(content);
        File local = ArchiveScreen.addFile("/", "concert.mp3", content.length, 1000L);
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(content);
        }
        ArchiveScreen screen = new ArchiveScreen();
        cloud.signIn();

        screen.menu("concert.mp3", R.string.send_to_cloud);

        ArchiveCloudAccountsUploadFilesInfoViewController accounts = (ArchiveCloudAccountsUploadFilesInfoViewController)
                screen.main.get().mainRouter.getControllerWithTag("select_account_upload");
        ArchiveScreen.waitFor(() -> accounts.getView() != null && accounts.accounts.size() == 1);
        ArchiveScreen.tap(ArchiveScreen.showing(accounts.rvAccounts, OneDriveServer.USER_NAME), OneDriveServer.USER_NAME);

        ArchiveSelectFolderCloudForActionViewController picker = (ArchiveSelectFolderCloudForActionViewController)
                screen.main.get().mainRouter.getControllerWithTag(OneDriveServer.USER_ID);
        ArchiveSelectCloudSingleFolderViewController top = open(picker, null, "Music");
        ArchiveSelectCloudSingleFolderViewController music = open(picker, top, "Live");
        ArchiveScreen.waitFor(() -> picker.childTarget != music && picker.getChildRouter(picker.flRootContainer).getBackstackSize() == 3
                && ((ArchiveSelectCloudSingleFolderViewController) picker.childTarget).btnAction != null);
        ((ArchiveSelectCloudSingleFolderViewController) picker.childTarget).btnAction.performClick();

        File uploaded = server.file("Music/Live/concert.mp3");
        ArchiveScreen.waitFor(() -> uploaded.length() == content.length);
        assertArrayEquals(content, Files.readAllBytes(uploaded.toPath()));
    }

    /** Waits for the picker's level after from to list name, then opens it; gives that level. */
    private static ArchiveSelectCloudSingleFolderViewController open(ArchiveSelectFolderCloudForActionViewController picker,
                                                                    ArchiveSelectCloudSingleFolderViewController from, String name) {
        ArchiveScreen.waitFor(() -> picker.childTarget != null && picker.childTarget != from
                && entry(((ArchiveSelectCloudSingleFolderViewController) picker.childTarget), name) != null);
        ArchiveSelectCloudSingleFolderViewController level = (ArchiveSelectCloudSingleFolderViewController) picker.childTarget;
        level.onFolderClick(entry(level, name));
        return level;
    }

    private static ArchiveEntry entry(ArchiveSelectCloudSingleFolderViewController level, String name) {
        for (ArchiveEntry item : level.items) {
            if (item instanceof CloudArchiveItem && name.equals(item.getPath())) {
                return item;
            }
        }
        return null;
    }
}
