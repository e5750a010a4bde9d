/*
 * Seeds the archive root with a real PNG, a real WAV and a PDF made by addFile, then taps each row
 * and checks where it goes. The image opens the gallery controller, the audio opens the playback
 * engine and the playlist controller, and the PDF starts a chooser wrapping a view intent. record
 * and png are static so ArchiveOpenRulesTest can reuse them, and the @After hook releases the
 * player that the audio tap starts.
 */
package it.ixnenex.tdownloader.archive;

import android.content.Intent;
import android.net.Uri;

import app.ads4.PlaybackController;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissable;
import it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissableTest;
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest;

import java.io.File;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G3: a tap on an archived file opens an image in the gallery, audio in the player, anything else in another app. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveOpenFileTest {

    @After
    public void releasePlayer() {
        PlaylistsCatalogViewControllerTest.releasePlayer();
    }

    /** A recorded file in the archive root with its real content type. */
    static File record(File file, String mime) {
        // The extension stored is the text after the last dot, so "song.wav" gives "wav". The
        // record sits at "/" with a fresh random UUID, time 1000 and the file's current length.
        String name = file.getName();
        assertTrue(FileMetadataArchiveRepository.insertArchive(name, file.getAbsolutePath(), mime, UUID.randomUUID().toString(),
                file.length(), "/", 1000L, name.substring(name.lastIndexOf('.') + 1), false, null));
        return file;
    }

    /** A real PNG image of the given size. */
    static File png(File dir, String name, int size) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        // ImageIO writes a black square, size pixels on each side, so the file holds a decodable
        // PNG rather than just the extension.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void imageOpensTheGalleryAudioThePlayerOtherFilesAnotherApp() throws Exception {
        record(png(ArchiveScreen.root(), "photo.png", 4), "image/png");
        record(PlayListTracksViewControllerDismissableTest.wav(ArchiveScreen.root(), "song.wav"), "audio/x-wav");
        ArchiveScreen.addFile("/", "paper.pdf", 30, 1000L);
        new File(ArchiveScreen.root(), "Music").mkdirs();
        ArchiveScreen screen = new ArchiveScreen();
        MainRouterActivity activity = screen.main.get();
        // Four entries: the three files plus the Music folder made just before.
        ArchiveScreen.waitFor(() -> screen.local().files.size() == 4);

        screen.row("photo.png").performClick();
        ArchiveScreen.waitFor(() -> activity.mainRouter.getControllerWithTag("gallery_images") != null);
        GalleryImagesViewController gallery = (GalleryImagesViewController) activity.mainRouter.getControllerWithTag("gallery_images");
        ArchiveScreen.waitFor(() -> gallery.images != null && gallery.images.size() == 1);
        assertEquals("photo.png", ((it.ixnenex.tdownloader.model.FileMetadataArchive) gallery.images.get(0).getModel()).getNameFile());
        activity.mainRouter.popCurrentController();
        ArchiveScreen.waitFor(() -> activity.mainRouter.getControllerWithTag("gallery_images") == null);
        // The list shown again lists the folder after a short delay: the next tap waits for it.
        ArchiveScreen.idle();
        ArchiveScreen.waitFor(() -> !((ArchiveFolderPresenter) screen.local().getPresenter()).searching);

        PlaybackController engine = PlaybackController.getInstance(activity);
        // Repeat single keeps the current item on song.wav while the test reads what is playing.
        engine.repeatMode = PlaybackController.RepeatMode.REPEAT_SINGLE;
        screen.row("song.wav").performClick();
        ArchiveScreen.waitFor(() -> engine.player.player != null && engine.player.player.getCurrentMediaItem() != null);
        assertEquals("song.wav", PlayListTracksViewControllerDismissableTest.playing(engine));
        PlayListTracksViewControllerDismissable player = (PlayListTracksViewControllerDismissable) activity.playListRouter.getControllerWithTag("PlayListViewController");
        assertNotNull(player);
        // Only song.wav in this list is playable, so the player controller gets one track.
        assertEquals(1, player.tracks.size());

        // Drains activities started earlier, so the next one read is the one the PDF tap starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        screen.row("paper.pdf").performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent carries the generic binary type. Its data is a content URI whose last
        // segment is the record's UUID, with read permission granted so the receiving app can open
        // it.
        assertEquals("application/octet-stream", view.getType());
        Uri uri = view.getData();
        assertEquals("content", uri.getScheme());
        assertEquals(ArchiveScreen.record("paper.pdf").getUuidFile(), uri.getLastPathSegment());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
