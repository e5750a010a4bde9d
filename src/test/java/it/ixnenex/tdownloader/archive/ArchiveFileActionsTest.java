package it.ixnenex.tdownloader.archive;

import android.content.Intent;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The file bottom sheet of the local archive: rename, copy, move and delete, on disk and in the records. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveFileActionsTest {

    @Test
    public void renameCopyMoveDelete() throws Exception {
        File clip = ArchiveScreen.addFile("/", "clip.mp4", 40, 1000L);
        File notes = ArchiveScreen.addFile("/", "notes.mp3", 20, 1000L);
        File videos = new File(ArchiveScreen.root(), "Videos");
        videos.mkdirs();
        ArchiveScreen screen = new ArchiveScreen();
        ArchiveFolderPresenter presenter = (ArchiveFolderPresenter) screen.local().getPresenter();

        screen.menu("clip.mp4", R.string.rename_item_menu);
        ArchiveScreen.typeInDialog("holiday");
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.rename));
        ArchiveScreen.waitFor(() -> ArchiveScreen.record("holiday.mp4") != null);
        assertNull(ArchiveScreen.record("clip.mp4"));

        screen.menu("holiday.mp4", R.string.copy_item_menu);
        screen.pickFolder("select-folder-copy", "Videos");
        File copy = new File(videos, "clip.mp4");
        // the copy's record is written after the file (a listing under way may record it too); the
        // next action waits for the copy to end, as one started before is dropped
        ArchiveScreen.waitFor(() -> !presenter.running && copy.exists() && ArchiveScreen.records().stream().anyMatch(record ->
                copy.getAbsolutePath().equals(record.getPathFile()) && "/Videos".equals(record.getPathFolderRelativeToRoot())));
        assertTrue(clip.exists());

        screen.menu("notes.mp3", R.string.move_item_menu);
        screen.pickFolder("select-folder-move", "Videos");
        // the file moves first, then its record (which a listing under way may record a second time)
        ArchiveScreen.waitFor(() -> !presenter.running && new File(videos, "notes.mp3").exists() && !notes.exists()
                && ArchiveScreen.records().stream().filter(record -> "notes.mp3".equals(record.getNameFile()))
                        .allMatch(record -> "/Videos".equals(record.getPathFolderRelativeToRoot())));
        FileMetadataArchive moved = ArchiveScreen.record("notes.mp3");
        assertEquals(new File(videos, "notes.mp3").getAbsolutePath(), moved.getPathFile());
        assertEquals("/Videos", moved.getPathFolderRelativeToRoot());

        // Billing answers unpaid: convert and export open the premium dialogs, no document picker.
        screen.menu("holiday.mp4", R.string.convert_item_menu);
        ArchiveScreen.waitFor(() -> ArchiveScreen.dialogShows(ArchiveScreen.string(R.string.title_convert_video_premium)));
        ShadowDialog.getLatestDialog().dismiss();
        screen.menu("holiday.mp4", R.string.export_file);
        ArchiveScreen.waitFor(() -> ArchiveScreen.dialogShows(ArchiveScreen.string(R.string.premium_content_title)));
        ShadowDialog.getLatestDialog().dismiss();
        for (Intent started; (started = shadowOf(screen.main.get()).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_CREATE_DOCUMENT.equals(started.getAction()));
        }

        screen.menu("holiday.mp4", R.string.delete_item_menu);
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.delete));
        // the file goes first, then its record
        ArchiveScreen.waitFor(() -> !clip.exists()
                && ArchiveScreen.records().stream().noneMatch(record -> clip.getAbsolutePath().equals(record.getPathFile())));
        assertNotNull(ArchiveScreen.record("notes.mp3"));
    }

    @Test
    public void deleteEntryWhoseFileIsGone() throws Exception {
        File clip = ArchiveScreen.addFile("/", "clip.mp4", 40, 1000L);
        ArchiveScreen screen = new ArchiveScreen();
        ArchiveFolderPresenter presenter = (ArchiveFolderPresenter) screen.local().getPresenter();
        ArchiveScreen.waitFor(() -> ArchiveScreen.entry(screen.local().files, "clip.mp4") != null);
        // the file is removed outside the app while its entry is listed
        assertTrue(clip.delete());

        screen.menu("clip.mp4", R.string.delete_item_menu);
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.delete));
        ArchiveScreen.waitFor(() -> !presenter.running && ArchiveScreen.record("clip.mp4") == null);
    }
}
