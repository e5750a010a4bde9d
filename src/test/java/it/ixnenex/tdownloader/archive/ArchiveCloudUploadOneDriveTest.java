package it.ixnenex.tdownloader.archive;


import cloudserver.OneDriveServer;
import cloudserver.OneDriveTestAccount;
import sessions.CloudServiceManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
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

    /** The next test starts the app anew, so it makes its own manager on the new application. */
    @After
    public void forgetManager() {
        CloudServiceManager.instance = null;
    }

    @Test
    public void sendToCloudUploadsTheFileIntoTheChosenFolder() throws Exception {
        OneDriveTestAccount cloud = new OneDriveTestAccount();
        OneDriveServer server = cloud.server;
        server.file("Music/Live").mkdirs();
        server.file("Other").mkdirs();
        // Larger than one 5,000,000-byte range, so the session takes two PUTs.
        byte[] content = ArchiveScreen.addRandomFile("concert.mp3", 5_300_000);
        ArchiveScreen screen = new ArchiveScreen();
        cloud.signIn();

        screen.sendToCloud("concert.mp3", OneDriveServer.USER_NAME, OneDriveServer.USER_ID, "Music", "Live");

        File uploaded = server.file("Music/Live/concert.mp3");
        ArchiveScreen.waitFor(() -> uploaded.length() == content.length);
        assertArrayEquals(content, Files.readAllBytes(uploaded.toPath()));
    }

    @Test
    public void aRangeRefusedWith403FailsTheUpload() throws Exception {
        OneDriveTestAccount cloud = new OneDriveTestAccount();
        cloud.server.file("Music").mkdirs();
        cloud.server.refuseRanges = true;
        ArchiveScreen.addRandomFile("concert.mp3", 300_000);
        ArchiveScreen screen = new ArchiveScreen();
        cloud.signIn();

        screen.sendToCloud("concert.mp3", OneDriveServer.USER_NAME, OneDriveServer.USER_ID, "Music");

        ArchiveScreen.waitForFailedUpload();
    }
}
