/*
 * Each test seeds archive records with addFile and then opens a fresh ArchiveScreen. The first
 * test lists the root, re-sorts it by size, creates a folder on disk and opens a subfolder. The
 * second checks the play badge on image and video rows. The third checks that the adapter inserts
 * one ad row among three files and that the files keep their order around it.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.archive.adapter.LoadingIndicator;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;
import it.appideas.totaldownloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Local archive root: lists folders and recorded files, re-sorts by the chosen order, makes a new folder. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveBrowseTest {

    /**
     * Paths of a controller's items, in list order; every item is cast to MediaFileItem. The
     * helper also serves the inner-folder controller, which the compiler only allows because that
     * controller is an ArchiveRootFilesViewController.
     */
    private static List<String> names(ArchiveRootFilesViewController local) {
        List<String> names = new ArrayList<>();
        for (Object item : local.files) {
            names.add(((MediaFileItem) item).getPath());
        }
        return names;
    }

    @Test
    public void listsSortsAndCreatesFolder() throws Exception {
        ArchiveScreen.addFile("/", "big.mp4", 300, 2000L);
        ArchiveScreen.addFile("/", "small.mp3", 10, 1000L);
        // At the root this record shows as a single "Music" entry, so the root holds three items:
        // Music, big.mp4 and small.mp3.
        ArchiveScreen.addFile("/Music", "song.mp3", 5, 1000L);
        ArchiveScreen screen = new ArchiveScreen();
        ArchiveRootFilesViewController local = screen.local();
        ArchiveScreen.waitFor(() -> local.files.size() == 3);
        // The folder comes first in the starting order.
        assertEquals("Music", names(local).get(0));
        List<String> shown = ArchiveScreen.texts(ArchiveScreen.showing(local.rvArchiveFiles, "small.mp3"));
        assertTrue(shown.toString(), shown.contains("Music") && shown.contains("big.mp4") && shown.contains("small.mp3"));

        screen.archive.changeSortOrder();
        // Sizes are 300 and 10, so big.mp4 should move to the front.
        ArchiveScreen.tapInDialog("Size (largest first)");
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.order));
        ArchiveScreen.waitFor(() -> names(local).indexOf("big.mp4") == 0);
        assertTrue(names(local).indexOf("small.mp3") > 0);

        local.createNewFolder();
        ArchiveScreen.typeInDialog("Clips");
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.create));
        // The folder must exist on disk, not only in the list.
        assertTrue(new File(ArchiveScreen.root(), "Clips").isDirectory());
        ArchiveScreen.waitFor(() -> names(local).contains("Clips"));

        // Tapping a folder row opens it and lists what it holds.
        screen.row("Music").performClick();
        // The opened folder's controller is registered under the folder's name.
        ArchiveScreen.waitFor(() -> screen.main.get().mainRouter.getControllerWithTag("Music") != null);
        ArchiveInnerFolderViewController music = (ArchiveInnerFolderViewController) screen.main.get().mainRouter.getControllerWithTag("Music");
        // Only the file recorded under /Music is listed inside it.
        ArchiveScreen.waitFor(() -> names(music).equals(List.of("song.mp3")));
    }

    /** An image row gets the image thumbnail (no play badge), a video row the video one (play badge). */
    @Test
    public void imageAndVideoRowsGetTheirOwnThumbnails() throws Exception {
        ArchiveScreen.addFile("/", "photo.jpg", 10, 2000L);
        ArchiveScreen.addFile("/", "clip.mp4", 10, 1000L);
        ArchiveScreen screen = new ArchiveScreen();
        // Waits for the list to show clip.mp4, so that both rows are bound.
        RecyclerView list = (RecyclerView) ArchiveScreen.showing(screen.local().rvArchiveFiles, "clip.mp4");
        ArchiveFilesGridViewHolder photo = (ArchiveFilesGridViewHolder) list.findContainingViewHolder(screen.row("photo.jpg"));
        ArchiveFilesGridViewHolder clip = (ArchiveFilesGridViewHolder) list.findContainingViewHolder(screen.row("clip.mp4"));
        // The image row's badge is hidden but still takes up its space.
        assertEquals(View.INVISIBLE, photo.ivPlayIcon.getVisibility());
        assertEquals(View.VISIBLE, clip.ivPlayIcon.getVisibility());
    }

    /** P4: the ad SDK stand-in's ad loaded for the screen's ad unit shows in the row the placer gives it, among the files. */
    @Test
    public void theLoadedAdShowsInTheRowThePlacerGivesIt() throws Exception {
        // Three files and one ad give the four rows asserted below.
        ArchiveScreen.addFile("/", "a.mp3", 10, 3000L);
        ArchiveScreen.addFile("/", "b.mp3", 10, 2000L);
        ArchiveScreen.addFile("/", "c.mp3", 10, 1000L);
        ArchiveRootFilesViewController local = new ArchiveScreen().local();
        ArchiveScreen.waitFor(() -> local.files.size() == 3);
        RecyclerView list = (RecyclerView) ArchiveScreen.showing(local.rvArchiveFiles, "Ad");
        LoadingIndicator rows = local.wrapperAdapter;
        assertEquals(4, rows.getItemCount());
        assertEquals(LoadingIndicator.AD_VIEW_TYPE, rows.getItemViewType(LoadingIndicator.AD_ROWS[0]));
        // The ad's view is the first child of the ad row's item view.
        View ad = ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(LoadingIndicator.AD_ROWS[0]).itemView).getChildAt(0);
        // It is the very view the placer stored for that row.
        assertSame(rows.adPlacer.positions.getPlacedAd(LoadingIndicator.AD_ROWS[0]).view, ad);
        assertEquals(List.of("Ad"), ArchiveScreen.texts(ad));
        // The files keep their order around the ad row.
        assertTrue(ArchiveScreen.texts(list.findViewHolderForAdapterPosition(1).itemView).contains(names(local).get(1)));
        // The second file sits at row 1 and the third at row 3, one past its file index, because
        // the ad row comes before it.
        assertTrue(ArchiveScreen.texts(list.findViewHolderForAdapterPosition(3).itemView).contains(names(local).get(2)));
    }
}
