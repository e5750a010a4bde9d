/*
 * Drives the folder bottom sheet of the local archive through ArchiveScreen and checks each action
 * in two places: on disk, by the folders under the archive root, and in the records, by how many
 * sit in a given relative folder. The first test chains rename, copy, move and delete on one
 * folder, so each step starts from the state the previous one left. The second moves a folder that
 * also holds a file made on disk only. Every action is asynchronous, so each check waits with
 * ArchiveScreen.waitFor before asserting.
 */
package it.ixnenex.tdownloader.archive;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The folder bottom sheet of the local archive: rename, copy, move and delete, on disk and in the records. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveFolderActionsTest {

    /**
     * Matches the relative folder exactly, so "/Songs" does not count records under
     * "/Target/Songs". Duplicate records of one file are each counted.
     */
    private static long recordsIn(String folder) {
        return ArchiveScreen.records().stream().filter(r -> folder.equals(r.getPathFolderRelativeToRoot())).count();
    }

    @Test
    public void renameCopyMoveDeleteFolder() throws Exception {
        ArchiveScreen.addFile("/Album", "a.mp3", 10, 1000L);
        File target = new File(ArchiveScreen.root(), "Target");
        File keep = new File(ArchiveScreen.root(), "Keep");
        target.mkdirs();
        keep.mkdirs();
        ArchiveScreen screen = new ArchiveScreen();

        screen.menu("Album", R.string.rename_item_menu);
        ArchiveScreen.typeInDialog("Songs");
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.rename));
        File songs = new File(ArchiveScreen.root(), "Songs");
        // Needs both the moved file and exactly one record under /Songs, so a rename that moved
        // the file but not its record, or recorded it twice, keeps the wait going.
        ArchiveScreen.waitFor(() -> new File(songs, "a.mp3").exists() && recordsIn("/Songs") == 1);
        assertEquals(new File(songs, "a.mp3").getAbsolutePath(), ArchiveScreen.record("a.mp3").getPathFile());

        screen.menu("Songs", R.string.copy_item_menu);
        screen.pickFolder("select-folder-copy-folder", "Target");
        ArchiveScreen.waitFor(() -> new File(target, "Songs/a.mp3").exists() && recordsIn("/Target/Songs") == 1);
        assertTrue(new File(songs, "a.mp3").exists());

        screen.menu("Songs", R.string.move_item_menu);
        screen.pickFolder("select-folder-move-folder", "Keep");
        ArchiveScreen.waitFor(() -> new File(keep, "Songs/a.mp3").exists() && recordsIn("/Keep/Songs") == 1);
        assertFalse(new File(songs, "a.mp3").exists());
        assertEquals(0, recordsIn("/Songs"));

        screen.menu("Target", R.string.delete_item_menu);
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.delete));
        // Deleting Target must also drop the records of the Songs copy beneath it. The loop then
        // checks that no record path lies under Target, while the moved folder keeps its one
        // record.
        ArchiveScreen.waitFor(() -> !target.exists() && recordsIn("/Target/Songs") == 0);
        for (FileMetadataArchive record : ArchiveScreen.records()) {
            assertFalse(record.getPathFile().startsWith(target.getAbsolutePath()));
        }
        assertEquals(1, recordsIn("/Keep/Songs"));
    }

    @Test
    public void moveFolderTakesFilesNotYetListed() throws Exception {
        ArchiveScreen.addFile("/Album", "a.mp3", 10, 1000L);
        File album = new File(ArchiveScreen.root(), "Album");
        // b.mp3 is created straight on disk, not through addFile, so the move has to carry content
        // it learns of from the disk.
        assertTrue(new File(album, "b.mp3").createNewFile());
        File keep = new File(ArchiveScreen.root(), "Keep");
        keep.mkdirs();
        ArchiveScreen screen = new ArchiveScreen();

        screen.menu("Album", R.string.move_item_menu);
        screen.pickFolder("select-folder-move-folder", "Keep");
        // The source folder vanishing is the sign the move ended; both files are then looked for
        // under Keep/Album.
        ArchiveScreen.waitFor(() -> !album.exists());
        assertTrue(new File(keep, "Album/a.mp3").exists());
        assertTrue(new File(keep, "Album/b.mp3").exists());
    }
}
