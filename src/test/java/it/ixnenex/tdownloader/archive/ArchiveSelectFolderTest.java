/*
 * Robolectric tests that drive the copy and move destination picker through ArchiveScreen, tapping
 * rows, menus and dialog buttons as a user would. Each test makes its files and folders before
 * ArchiveScreen starts the app, opens a file's bottom-sheet action, then finds the picker by its
 * router tag. The three helpers read the picker's current level controller, which is replaced each
 * time a level is entered or left. Success is checked both on the views and on disk and in the
 * archive records.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G7: the destination picker of copy/move walks folder levels, makes a folder, confirms into it or cancels. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveSelectFolderTest {

    /**
     * The picker swaps currentFolderController whenever a level is entered or left, so every call
     * reads the level shown at that moment rather than a saved reference.
     */
    private static ArchiveSelectLocalSingleFolderViewController level(ArchiveSelectFolderForActionViewController picker) {
        return (ArchiveSelectLocalSingleFolderViewController) picker.currentFolderController;
    }

    /** Taps the row of folder name in the picker's current level, as a finger on the list would. */
    private static void open(ArchiveSelectFolderForActionViewController picker, String name) {
        // The level is captured before the tap so the final wait can tell when a new level has
        // replaced it. The list is laid out by showing first, because rows with no layout have no
        // views to tap.
        ArchiveSelectLocalSingleFolderViewController shown = level(picker);
        ArchiveScreen.waitFor(() -> ArchiveScreen.entry(shown.files, name) != null);
        ArchiveScreen.tap(ArchiveScreen.showing(shown.rvArchiveFiles, name), name);
        // Done only once a different level controller is current and has built its view, meaning
        // the tap entered the folder.
        ArchiveScreen.waitFor(() -> level(picker) != shown && level(picker).getView() != null);
    }

    /**
     * Clicks the first ImageButton child of the picker's toolbar, which is taken to be the
     * navigation button. In the move run, one click from /Videos removes the picker from the
     * router, so the test uses it as cancel.
     */
    private static void navigateUp(ArchiveSelectFolderForActionViewController picker) {
        ViewGroup toolbar = picker.toolbar;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                ArchiveScreen.idle();
                return;
            }
        }
        // Reached only if the toolbar holds no ImageButton child at all.
        throw new AssertionError("no navigation button");
    }

    /**
     * The move pass must leave everything as it was after cancel. The copy pass must put a new
     * file and record at /Videos/Best and leave the original where it is.
     */
    @Test
    public void walksLevelsMakesAFolderConfirmsOrCancels() throws Exception {
        File clip = ArchiveScreen.addFile("/", "clip.mp4", 40, 1000L);
        File videos = new File(ArchiveScreen.root(), "Videos");
        // Videos and Videos/Old exist only on disk, with no archive records of their own.
        new File(videos, "Old").mkdirs();
        ArchiveScreen screen = new ArchiveScreen();
        MainRouterActivity activity = screen.main.get();

        // Move: into Videos, a new folder Best made there (the picker enters it), back up a level, cancel.
        screen.menu("clip.mp4", R.string.move_item_menu);
        ArchiveSelectFolderForActionViewController move = (ArchiveSelectFolderForActionViewController) activity.mainRouter.getControllerWithTag("select-folder-move");
        ArchiveScreen.waitFor(() -> move.currentFolderController != null);
        open(move, "Videos");
        assertEquals("/Videos", level(move).getFolderPath());
        ArchiveScreen.waitFor(() -> ArchiveScreen.entry(level(move).files, "Old") != null);
        // The new-folder action is an item of the activity's options menu; its dialog takes the
        // name as typed input and then the create button.
        shadowOf(activity).clickMenuItem(R.id.mn_new_folder);
        ArchiveScreen.typeInDialog("Best");
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.create));
        File best = new File(videos, "Best");
        // Creating Best both makes the directory and moves the picker into it, so the current path
        // becomes /Videos/Best.
        ArchiveScreen.waitFor(() -> best.isDirectory() && "/Videos/Best".equals(level(move).getFolderPath()));
        // Back pops one level to /Videos, where the new Best folder must now be listed.
        activity.onBackPressed();
        ArchiveScreen.waitFor(() -> "/Videos".equals(level(move).getFolderPath()));
        ArchiveScreen.waitFor(() -> ArchiveScreen.entry(level(move).files, "Best") != null);
        navigateUp(move);
        ArchiveScreen.waitFor(() -> activity.mainRouter.getControllerWithTag("select-folder-move") == null);
        ArchiveScreen.idle();
        assertTrue(clip.exists());
        // An empty Best and a single record still at "/" show that cancel moved nothing and added
        // no record.
        assertEquals(0, best.list().length);
        assertEquals("/", ArchiveScreen.record("clip.mp4").getPathFolderRelativeToRoot());
        assertEquals(1, ArchiveScreen.records().size());

        // Copy: down two levels to Videos/Best and confirm.
        screen.menu("clip.mp4", R.string.copy_item_menu);
        ArchiveSelectFolderForActionViewController copy = (ArchiveSelectFolderForActionViewController) activity.mainRouter.getControllerWithTag("select-folder-copy");
        ArchiveScreen.waitFor(() -> copy.currentFolderController != null);
        open(copy, "Videos");
        open(copy, "Best");
        // Confirming in the level shown (/Videos/Best) starts the copy into that folder.
        level(copy).btnAction.performClick();
        File copied = new File(best, "clip.mp4");
        // the copy's record is written after the file (a listing under way may record it too)
        ArchiveScreen.waitFor(() -> copied.exists() && ArchiveScreen.records().stream().anyMatch(record ->
                copied.getAbsolutePath().equals(record.getPathFile()) && "/Videos/Best".equals(record.getPathFolderRelativeToRoot())));
        assertNull(activity.mainRouter.getControllerWithTag("select-folder-copy"));
        assertTrue(clip.exists());
        // No clip in Videos shows the copy went only to the confirmed level, not to the one passed
        // through.
        assertFalse(new File(videos, "clip.mp4").exists());
    }

    /**
     * The root holds two files and one folder, so the picker's first level must list the folder
     * alone.
     */
    @Test
    public void listsFoldersOnlyAndSaysWhenALevelHasNone() throws Exception {
        ArchiveScreen.addFile("/", "clip.mp4", 40, 1000L);
        ArchiveScreen.addFile("/", "song.mp3", 20, 1000L);
        new File(ArchiveScreen.root(), "Empty").mkdirs();
        ArchiveScreen screen = new ArchiveScreen();
        screen.menu("clip.mp4", R.string.copy_item_menu);
        ArchiveSelectFolderForActionViewController copy = (ArchiveSelectFolderForActionViewController)
                screen.main.get().mainRouter.getControllerWithTag("select-folder-copy");
        // The level's list fills asynchronously, so the wait is for it to be non-empty. The extra
        // idle lets any pending update run before the count is checked.
        ArchiveScreen.waitFor(() -> copy.currentFolderController != null && !level(copy).files.isEmpty());
        ArchiveScreen.idle();
        assertEquals(1, level(copy).files.size());
        assertEquals("Empty", ((MediaFileItem) level(copy).files.get(0)).getPath());
        assertEquals(View.GONE, level(copy).tvMessageAlert.getVisibility());

        open(copy, "Empty");
        // An empty level shows the no_folder_here message and no entries. In a level that has
        // folders, the message stays GONE.
        ArchiveScreen.waitFor(() -> level(copy).tvMessageAlert.getVisibility() == View.VISIBLE);
        assertEquals(ArchiveScreen.string(R.string.no_folder_here), level(copy).tvMessageAlert.getText().toString());
        assertTrue(level(copy).files.isEmpty());
    }
}
