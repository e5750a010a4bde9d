package it.ixnenex.tdownloader.archive;

import app.download4.HttpTransferManagerTest;
import cloudserver.DropboxServer;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.transferfiles.DownloadTransferFilesViewControllerTest;
import it.ixnenex.tdownloader.transferfiles.UploadTransferFilesViewController;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * H5 and F3 with Dropbox: two files of the local archive are sent to the cloud, a large one into
 * the root and a small one into Inbox. Each upload session starts with the first byte, appends the
 * rest in chunks of about 10 MB and finishes into the folder; the stand-in then holds both byte for
 * byte. The Uploads tab lists both finished: the large one's row is removed, the small one's shows
 * its folder in the cloud folder screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveCloudUploadDropboxTest {

    @Test
    public void sendToCloudUploadsBothFilesAndTheUploadsTabListsThemFinished() throws Exception {
        HttpTransferManagerTest.onWifi();
        byte[] large = ArchiveScreen.addRandomFile("concert.mp3", 12_300_000);
        byte[] small = ArchiveScreen.addRandomFile("notes.txt", 3_000);
        DropboxCloudScreen page = new DropboxCloudScreen();
        DropboxServer server = page.server;
        new File(server.root, "Inbox").mkdirs();
        page.signIn();

        page.screen.sendToCloud("concert.mp3", server.displayName, server.accountId);
        page.screen.sendToCloud("notes.txt", server.displayName, server.accountId, "Inbox");

        File uploadedLarge = new File(server.root, "concert.mp3");
        File uploadedSmall = new File(server.root, "Inbox/notes.txt");
        ArchiveScreen.waitFor(() -> uploadedLarge.length() == large.length && uploadedSmall.length() == small.length);
        assertArrayEquals(large, Files.readAllBytes(uploadedLarge.toPath()));
        assertArrayEquals(small, Files.readAllBytes(uploadedSmall.toPath()));
        // Two chunks for the large file, one for the small.
        assertEquals(3, server.requests.stream().filter(r -> r.endsWith("upload_session/append_v2")).count());

        ActivityController<MainRouterActivity> main = DownloadTransferFilesViewControllerTest.finishedUploads("concert.mp3", "notes.txt");
        DownloadTransferFilesViewControllerTest.choose(main, "concert.mp3", R.string.menu_remove_transfer);
        UploadTransferFilesViewController uploads = DownloadTransferFilesViewControllerTest.uploadsPage(main);
        ArchiveScreen.waitFor(() -> uploads.transferList.size() == 1);
        DownloadTransferFilesViewControllerTest.choose(main, "notes.txt", R.string.menu_show_folder);
        ArchiveScreen.waitFor(() -> main.get().mainRouter.getControllerWithTag("/Inbox") instanceof ArchiveCloudFolderViewController
                && GoogleDriveAccount.entry((ArchiveCloudFolderViewController) main.get().mainRouter.getControllerWithTag("/Inbox"), "notes.txt") != null);
    }
}
