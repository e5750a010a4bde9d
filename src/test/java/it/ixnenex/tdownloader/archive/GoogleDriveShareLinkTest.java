/*
 * Checks that sharing a Drive image from the gallery changes a link that answers 403 into one that
 * serves the photo's bytes with 200, and that this same link goes out in a send intent. The test
 * seeds a photo under the account server's root folder, signs in, opens the account folder and
 * waits for the entry. It then pushes the gallery with the fields the cloud search sets. Before
 * tapping share it drains all started activities, so the next started activity must come from that
 * tap. tearDown stops the server after each test.
 */
package it.ixnenex.tdownloader.archive;

import android.content.Intent;

import account.CloudAccount;
import app.media2.Dispatcher2;
import com.bluelinelabs.conductor.RouterTransaction;
import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.MainRouterActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * H4 share link: a Drive image opened in the gallery as the cloud search opens it; the sheet's
 * share makes the file readable by anyone with its link, and sends that link.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleDriveShareLinkTest {
    /**
     * Assigned by the test and read by tearDown, which stops its server.
     */
    private GoogleDriveAccount drive;

    @Test
    public void shareSendsALinkAnyoneCanOpen() throws Exception {
        drive = new GoogleDriveAccount();
        // The seed is fixed, so each run writes the same 4000 bytes, and the final byte comparison
        // checks every one of them.
        byte[] photo = new byte[4000];
        new Random(5).nextBytes(photo);
        // Writing under the server's root folder is what makes "photo.jpg" show up in the account
        // listing that the test waits for below.
        Files.write(new File(drive.server.root, "photo.jpg").toPath(), photo);
        ArchiveScreen screen = new ArchiveScreen();
        MainRouterActivity activity = screen.main.get();
        CloudAccount account = drive.signIn();
        ArchiveCloudFolderViewController folder = GoogleDriveAccount.openAccount(screen, account);
        // The folder fills in asynchronously, so the entry is looked up again only after waitFor
        // has seen it.
        ArchiveScreen.waitFor(() -> GoogleDriveAccount.entry(folder, "photo.jpg") != null);
        ArchiveEntry entry = GoogleDriveAccount.entry(folder, "photo.jpg");

        // As CloudArchivesSearchAdvancedViewController opens a cloud image.
        GalleryImagesViewController gallery = new GalleryImagesViewController(account, entry, null, 2, null);
        // These two fields carry the cloud source and the entry's CloudServiceObject model, as a
        // cloud search result carries them, since the gallery is built directly here.
        gallery.cloudSource = true;
        gallery.cloudObject = (CloudServiceObject) entry.getModel();
        Dispatcher2.pushWithEasing(app.callbacks.CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(gallery)), "gallery_images", activity.mainRouter);
        // Share is reached through the bottom sheet, so the wait needs both the single image
        // loaded and the sheet created.
        ArchiveScreen.waitFor(() -> gallery.images != null && gallery.images.size() == 1 && gallery.bottomsheet != null);

        // Before sharing, the link opens nothing.
        OkHttpClient client = new OkHttpClient();
        // This is the web URL of the very object being shared; the same string must come back as
        // the sent text.
        String link = ((CloudServiceObject) entry.getModel()).getUrlWebFile();
        try (Response response = client.newCall(new Request.Builder().url(link).build()).execute()) {
            // A 403 before sharing shows that the later 200 is caused by the share tap and not by
            // the link itself.
            assertEquals(403, response.code());
        }
        // Empties the started-activity queue, so the next started activity can only come from the
        // share tap.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        // Opens the image element menu and idles the looper so the sheet is showing before its
        // share item is tapped by label.
        shadowOf(activity).clickMenuItem(R.id.menu_image_gallery_element);
        ArchiveScreen.idle();
        ArchiveScreen.tap(gallery.bottomsheet, ArchiveScreen.string(R.string.share_item_menu));
        ArchiveScreen.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent wraps the actual ACTION_SEND intent in EXTRA_INTENT, the way a
        // chooser intent does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
        try (Response response = client.newCall(new Request.Builder().url(link).build()).execute()) {
            assertEquals(200, response.code());
            // The shared link now serves exactly the bytes that were written at the start.
            assertArrayEquals(photo, response.body().bytes());
        }
    }

    @After
    public void tearDown() {
        drive.server.stop();
    }
}
