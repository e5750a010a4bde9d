/*
 * Checks what a tap on an archived file sets up around it. The player queue is built from the
 * playable files of the list, and the gallery holds the images of the tapped file's folder and
 * opens on the tapped one. Deleting the gallery's last image closes it, and files the in-app
 * player cannot take, or whose type is unknown, go to another app or to the options sheet. Files
 * are real, made with ArchiveOpenFileTest's png and record and the wav helper, so content and
 * stored type agree. The @After hook releases the player.
 */
package it.ixnenex.tdownloader.archive;

import android.content.Intent;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of opening archived files (G3) and of the gallery (G8). */
@RunWith(RobolectricTestRunner.class)
public class ArchiveOpenRulesTest {

    /**
     * Unwraps each gallery entry as an image source model holding an archive record, keeping the
     * gallery's order. Any other element type fails with a ClassCastException.
     */
    private static List<String> names(GalleryImagesViewController gallery) {
        List<String> names = new ArrayList<>();
        for (Object image : gallery.images) {
            names.add(((FileMetadataArchive) ((it.ixnenex.tdownloader.model.ImageSourceModel) image).getModel()).getNameFile());
        }
        return names;
    }

    /**
     * The tap that opens the gallery is asynchronous, so this waits until the router holds the
     * controller tagged gallery_images before returning it.
     */
    private static GalleryImagesViewController gallery(MainRouterActivity activity) {
        ArchiveScreen.waitFor(() -> activity.mainRouter.getControllerWithTag("gallery_images") != null);
        return (GalleryImagesViewController) activity.mainRouter.getControllerWithTag("gallery_images");
    }

    @org.junit.After
    public void releasePlayer() {
        it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.releasePlayer();
    }

    @Test
    public void thePlayerGetsTheListsPlayableFilesFromTheTappedOne() throws Exception {
        ArchiveOpenFileTest.record(ArchiveOpenFileTest.png(ArchiveScreen.root(), "cover.png", 4), "image/png");
        for (String name : new String[] {"a.wav", "b.wav", "c.wav"}) {
            ArchiveOpenFileTest.record(it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissableTest.wav(ArchiveScreen.root(), name), "audio/x-wav");
        }
        ArchiveScreen.addFile("/", "notes.pdf", 10, 1000L);
        ArchiveScreen screen = new ArchiveScreen();
        MainRouterActivity activity = screen.main.get();
        // Five entries: cover.png, the three WAVs and notes.pdf.
        ArchiveScreen.waitFor(() -> screen.local().files.size() == 5);
        app.ads4.PlaybackController engine = app.ads4.PlaybackController.getInstance(activity);
        engine.repeatMode = app.ads4.PlaybackController.RepeatMode.REPEAT_SINGLE;
        screen.row("b.wav").performClick();
        ArchiveScreen.waitFor(() -> engine.player.player != null && engine.player.player.getCurrentMediaItem() != null);
        assertEquals("b.wav", it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissableTest.playing(engine));
        // Three queued items: the PNG and the PDF are left out, the WAVs keep list order, and
        // b.wav, the tapped one, plays from the middle.
        assertEquals(3, engine.queue.size());
        List<String> queued = new ArrayList<>();
        for (Object track : engine.queue) {
            queued.add(((app.media2.MediaItem2) track).getTitle());
        }
        assertEquals(List.of("a.wav", "b.wav", "c.wav"), queued);
    }

    @Test
    public void anImageInAFolderOpensTheGalleryOnThatFoldersImages() throws Exception {
        File pics = new File(ArchiveScreen.root(), "Pics");
        for (String name : new String[] {"x.png", "y.png"}) {
            File file = ArchiveOpenFileTest.png(pics, name, 4);
            // These two are recorded under "/Pics" by hand, because record always stores "/".
            assertTrue(FileMetadataArchiveRepository.insertArchive(name, file.getAbsolutePath(), "image/png",
                    java.util.UUID.randomUUID().toString(), file.length(), "/Pics", 1000L, "png", false, null));
        }
        ArchiveOpenFileTest.record(ArchiveOpenFileTest.png(ArchiveScreen.root(), "z.png", 4), "image/png");
        ArchiveScreen screen = new ArchiveScreen();
        MainRouterActivity activity = screen.main.get();
        // The root shows two entries, the Pics folder and z.png. z.png must stay out of the
        // gallery opened from Pics.
        ArchiveScreen.waitFor(() -> screen.local().files.size() == 2);
        screen.row("Pics").performClick();
        // The inner folder's controller is tagged with the folder's name.
        ArchiveScreen.waitFor(() -> activity.mainRouter.getControllerWithTag("Pics") != null);
        ArchiveInnerFolderViewController folder = (ArchiveInnerFolderViewController) activity.mainRouter.getControllerWithTag("Pics");
        ArchiveScreen.waitFor(() -> ArchiveScreen.entry(folder.files, "y.png") != null);
        // The row is looked for in the inner folder's own recycler view, not in the root list.
        ArchiveScreen.tap(ArchiveScreen.showing(folder.rvArchiveFiles, "y.png"), "y.png");

        GalleryImagesViewController gallery = gallery(activity);
        ArchiveScreen.waitFor(() -> gallery.images != null);
        // Only the Pics images appear; z.png from the root is absent.
        assertEquals(List.of("x.png", "y.png"), names(gallery));
        ArchiveScreen.idle();
        // idle lets the gallery settle on the tapped image. Position 1 is y.png, the second of the
        // two.
        assertEquals(1, gallery.position);
    }

    @Test
    public void deletingTheLastImageClosesTheGallery() throws Exception {
        File only = ArchiveOpenFileTest.record(ArchiveOpenFileTest.png(ArchiveScreen.root(), "only.png", 4), "image/png");
        ArchiveScreen screen = new ArchiveScreen();
        MainRouterActivity activity = screen.main.get();
        ArchiveScreen.waitFor(() -> screen.local().files.size() == 1);
        screen.row("only.png").performClick();
        GalleryImagesViewController gallery = gallery(activity);
        ArchiveScreen.waitFor(() -> gallery.images != null && gallery.images.size() == 1);
        // The gallery's menu item opens its bottom sheet; delete is tapped there and then
        // confirmed in the dialog.
        shadowOf(activity).clickMenuItem(R.id.menu_image_gallery_element);
        ArchiveScreen.idle();
        ArchiveScreen.tap(gallery.bottomsheet, ArchiveScreen.string(R.string.delete_item_menu));
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.delete));
        // With no image left the gallery controller leaves the router, and both the file and its
        // record are gone.
        ArchiveScreen.waitFor(() -> activity.mainRouter.getControllerWithTag("gallery_images") == null);
        assertTrue(!only.exists());
        assertNull(ArchiveScreen.record("only.png"));
    }

    @Test
    public void filesTheAppCannotPlayGoElsewhere() throws Exception {
        // FLAC is audio, but the in-app player does not take it: another app opens it.
        ArchiveScreen.root().mkdirs();
        File song = new File(ArchiveScreen.root(), "song.flac");
        java.nio.file.Files.write(song.toPath(), new byte[5]);
        ArchiveOpenFileTest.record(song, "audio/flac");
        // A file of no known type with no stored type: a toast, and its options open instead.
        File blob = new File(ArchiveScreen.root(), "blob.xyz");
        java.nio.file.Files.write(blob.toPath(), new byte[3]);
        assertTrue(FileMetadataArchiveRepository.insertArchive("blob.xyz", blob.getAbsolutePath(), null,
                java.util.UUID.randomUUID().toString(), 3, "/", 1000L, "xyz", false, null));
        ArchiveScreen screen = new ArchiveScreen();
        MainRouterActivity activity = screen.main.get();
        ArchiveScreen.waitFor(() -> screen.local().files.size() == 2);
        // Drains earlier started activities so the next one read belongs to the FLAC tap.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }

        screen.row("song.flac").performClick();
        // The started intent is a chooser. Its wrapped view intent keeps the stored type
        // audio/flac and points at the record's UUID, and no player controller is created.
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("audio/flac", view.getType());
        assertEquals(ArchiveScreen.record("song.flac").getUuidFile(), view.getData().getLastPathSegment());
        assertNull(activity.playListRouter.getControllerWithTag("PlayListViewController"));
        assertTrue(song.exists());

        screen.row("blob.xyz").performClick();
        assertTrue(ArchiveScreen.texts(ShadowToast.getLatestToast().getView()).contains(ArchiveScreen.string(R.string.format_file_unknown)));
        // Nothing is started for the blob. The archive's bottom sheet shows the file options
        // instead, found by the rename entry's text.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ArchiveScreen.texts(screen.archive.bottomsheet).contains(ArchiveScreen.string(R.string.rename_item_menu)));
    }
}
