package it.ixnenex.tdownloader.transferfiles;

import app.download.UploadTask;
import app.download4.HttpTransferManagerTest;
import app.transfers.TransferWrapper;
import cloudserver.DropboxServer;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.archive.ArchiveScreen;
import it.ixnenex.tdownloader.archive.DropboxCloudScreen;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The Uploads tab, opened by the transfer notification's action, acts on the uploads as the
 * Downloads tab does on downloads: two uploads sent to Dropbox on mobile data wait for a network;
 * one is paused and, on Wi-Fi, resumed until it arrives whole; the other is deleted and never sent.
 * Closed, the tab stops watching them.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTransferFilesViewControllerTest {

    @Test
    public void pausesResumesAndDeletesUploadsFromTheUploadsTab() throws Exception {
        // Robolectric's network is a metered mobile one, on which the uploads wait.
        byte[] song = ArchiveScreen.addRandomFile("song.mp3", 40_000);
        ArchiveScreen.addRandomFile("clip.mp4", 20_000);
        DropboxCloudScreen page = new DropboxCloudScreen();
        DropboxServer server = page.server;
        page.signIn();
        page.screen.sendToCloud("song.mp3", server.displayName, server.accountId);
        page.screen.sendToCloud("clip.mp4", server.displayName, server.accountId);

        ActivityController<MainRouterActivity> main = DownloadTransferFilesViewControllerTest.openTransfers(
                (TDownloadedApplication) RuntimeEnvironment.getApplication());
        UploadTransferFilesViewController uploads = DownloadTransferFilesViewControllerTest.uploadsPage(main);
        ArchiveScreen.waitFor(() -> uploads.transferList.size() == 2);
        UploadTask songTask = task(uploads, "song.mp3");
        UploadTask clipTask = task(uploads, "clip.mp4");
        assertEquals(1010, songTask.getTransferStatus());

        DownloadTransferFilesViewControllerTest.choose(main, "song.mp3", R.string.menu_pause_transfer);
        ArchiveScreen.waitFor(() -> songTask.getTransferStatus() == 1004);
        DownloadTransferFilesViewControllerTest.choose(main, "clip.mp4", R.string.menu_delete_transfer);
        ArchiveScreen.waitFor(() -> uploads.transferList.size() == 1
                && !TDownloadedApplication.instance.services.transferManager.getInfos().contains(clipTask));
        assertEquals(1008, clipTask.getTransferStatus());

        HttpTransferManagerTest.onWifi();
        DownloadTransferFilesViewControllerTest.choose(main, "song.mp3", R.string.menu_resume_transfer);
        File uploaded = new File(server.root, "song.mp3");
        ArchiveScreen.waitFor(() -> songTask.getTransferStatus() == 1005 && uploaded.length() == song.length);
        assertArrayEquals(song, Files.readAllBytes(uploaded.toPath()));
        assertFalse(new File(server.root, "clip.mp4").exists());
        assertEquals(1, server.requests.stream().filter(r -> r.endsWith("upload_session/start")).count());

        // Closed, the tab no longer watches the uploads it listed.
        main.pause().stop().destroy();
        assertFalse(songTask.statusInfoSubject.hasObservers() || songTask.progressInfoSubject.hasObservers());
    }

    private static UploadTask task(UploadTransferFilesViewController uploads, String name) {
        for (TransferWrapper row : uploads.transferList) {
            if (name.equals(((UploadTask) row.info).name)) {
                return (UploadTask) row.info;
            }
        }
        throw new AssertionError("no upload of " + name);
    }
}
