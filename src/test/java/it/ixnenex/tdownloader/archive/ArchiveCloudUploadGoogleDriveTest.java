package it.ixnenex.tdownloader.archive;

import app.download4.HttpTransferManagerTest;
import account.CloudAccount;
import it.ixnenex.tdownloader.transferfiles.DownloadTransferFilesViewControllerTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;

/**
 * H5 and F3 with Google Drive: a large file of the local archive is sent into Music and a small
 * one into the root; each opens a resumable session with its type and size and sends its bytes to
 * the session's address. The stand-in then holds both byte for byte, and the Uploads tab lists
 * them finished.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveCloudUploadGoogleDriveTest {

    @Test
    public void sendToCloudUploadsBothFilesAndTheUploadsTabListsThemFinished() throws Exception {
        HttpTransferManagerTest.onWifi();
        byte[] large = ArchiveScreen.addRandomFile("concert.mp3", 3_300_000);
        byte[] small = ArchiveScreen.addRandomFile("notes.txt", 3_000);
        GoogleDriveAccount drive = new GoogleDriveAccount();
        new File(drive.server.root, "Music").mkdirs();
        ArchiveScreen screen = new ArchiveScreen();
        CloudAccount account = drive.signIn();
        String shown = account.accountInfo.getDispayName();

        screen.sendToCloud("concert.mp3", shown, account.id, "Music");
        screen.sendToCloud("notes.txt", shown, account.id);

        File uploadedLarge = new File(drive.server.root, "Music/concert.mp3");
        File uploadedSmall = new File(drive.server.root, "notes.txt");
        ArchiveScreen.waitFor(() -> uploadedLarge.length() == large.length && uploadedSmall.length() == small.length);
        assertArrayEquals(large, Files.readAllBytes(uploadedLarge.toPath()));
        assertArrayEquals(small, Files.readAllBytes(uploadedSmall.toPath()));
        DownloadTransferFilesViewControllerTest.finishedUploads("concert.mp3", "notes.txt");
    }

    @Test
    public void aSessionRefusedWith403FailsTheUpload() throws Exception {
        HttpTransferManagerTest.onWifi();
        ArchiveScreen.addRandomFile("concert.mp3", 300_000);
        GoogleDriveAccount drive = new GoogleDriveAccount();
        drive.server.refuseUploads = true;
        ArchiveScreen screen = new ArchiveScreen();
        CloudAccount account = drive.signIn();

        screen.sendToCloud("concert.mp3", account.accountInfo.getDispayName(), account.id);

        ArchiveScreen.waitForFailedUpload();
    }
}
