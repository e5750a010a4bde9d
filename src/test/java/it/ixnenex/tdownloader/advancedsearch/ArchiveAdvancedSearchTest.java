/*
 * Seeds three archive records, two of them under /Music, and deletes one record's file from disk
 * while its record stays. It then opens the advanced search from the archive and searches "song".
 * The local page must list only the match whose file still exists; holiday.mp4 is left out by its
 * name.
 */
package it.ixnenex.tdownloader.advancedsearch;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.ArchiveScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The archive's advanced-search link opens the search; the local page finds archived files by name, in any folder. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveAdvancedSearchTest {

    @Test
    public void findsLocalFilesByName() throws Exception {
        ArchiveScreen.addFile("/", "holiday.mp4", 30, 1000L);
        ArchiveScreen.addFile("/Music", "song one.mp3", 10, 1000L);
        // Kept so its file can be deleted while the record stays.
        File gone = ArchiveScreen.addFile("/Music", "song two.mp3", 10, 1000L);
        gone.delete();
        ArchiveScreen screen = new ArchiveScreen();

        ArchiveScreen.tap(screen.archive.getView(), ArchiveScreen.string(R.string.advanced_search));
        AdvancedSearchViewController search = (AdvancedSearchViewController)
                screen.main.get().mainRouter.getControllerWithTag("advanced-search");
        // The search controller and its pages are built after the tap, so the field and button are
        // used only once both pages exist.
        ArchiveScreen.waitFor(() -> search != null && search.archiveLocalSearch != null && search.archiveLocalSearch.getView() != null
                && search.cloudArchivesSearch != null);

        search.etSearchAdvanced.setText("song");
        search.btnSearchStart.performClick();
        // Waits for the first result, then compares the whole list.
        ArchiveScreen.waitFor(() -> search.archiveLocalSearch.items.size() > 0);
        List<String> found = new ArrayList<>();
        for (ArchiveEntry item : search.archiveLocalSearch.items) {
            found.add(item.getPath());
        }
        // A record whose file is gone from disk is not offered.
        assertEquals(List.of("song one.mp3"), found);
        assertTrue(ArchiveScreen.texts(search.archiveLocalSearch.getView()).contains("song one.mp3"));
    }
}
