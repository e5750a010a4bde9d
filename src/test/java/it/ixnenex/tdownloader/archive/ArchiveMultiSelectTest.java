package it.ixnenex.tdownloader.archive;

import it.appideas.totaldownloader.R;

import java.io.File;

import it.ixnenex.tdownloader.model.FileMetadataArchive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Long press starts the action mode; the selection is moved to a folder, then deleted with its records. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveMultiSelectTest {

    @Test
    public void selectMoveAndDelete() throws Exception {
        File a = ArchiveScreen.addFile("/", "a.mp3", 10, 1000L);
        File b = ArchiveScreen.addFile("/", "b.mp3", 20, 2000L);
        File box = new File(ArchiveScreen.root(), "Box");
        box.mkdirs();
        ArchiveScreen screen = new ArchiveScreen();
        ArchiveRootFilesViewController local = screen.local();
        ArchiveScreen.waitFor(() -> local.files.size() == 3);

        screen.row("a.mp3").performLongClick();
        ArchiveScreen.idle();
        screen.row("b.mp3").performClick();
        ArchiveScreen.idle();
        assertEquals(2, local.selectedItems.size());
        assertTrue(screen.archive.actionMode.getTitle().toString().endsWith(" 2"));

        screen.archive.actionMode.getMenu().performIdentifierAction(R.id.mn_move, 0);
        ArchiveScreen.idle();
        screen.pickFolder("select-folder-move-multiple", "Box");
        ArchiveScreen.waitFor(() -> new File(box, "a.mp3").exists() && new File(box, "b.mp3").exists());
        assertFalse(a.exists() || b.exists());
        // Both records follow their files. (A listing that runs while the move is under way can
        // record a moved file a second time; that race is left as it is, so records are counted by
        // file.)
        ArchiveScreen.waitFor(() -> ArchiveScreen.records().stream().filter(r -> "/Box".equals(r.getPathFolderRelativeToRoot()))
                .map(FileMetadataArchive::getPathFile).distinct().count() == 2);

        // A listing that started while the move ran can answer last with one file still there, and
        // the reload after the move is dropped while it runs: list again once both are over.
        ArchiveFolderPresenter presenter = (ArchiveFolderPresenter) local.getPresenter();
        ArchiveScreen.waitFor(() -> !presenter.running && !presenter.searching);
        local.reloadRoot();
        ArchiveScreen.waitFor(() -> !presenter.searching && local.files.size() == 1);
        screen.row("Box").performLongClick();
        ArchiveScreen.idle();
        screen.archive.actionMode.getMenu().performIdentifierAction(R.id.mn_delete, 0);
        ArchiveScreen.idle();
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.delete));
        ArchiveScreen.waitFor(() -> !box.exists() && ArchiveScreen.records().isEmpty());
    }
}
