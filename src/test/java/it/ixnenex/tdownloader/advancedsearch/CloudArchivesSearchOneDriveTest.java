package it.ixnenex.tdownloader.advancedsearch;

import app.archivesearch.CloudSearchState;

import sessions.CloudServiceManager;

import cloudserver.OneDriveTestAccount;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.archive.ArchiveScreen;

import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * G9, cloud half, with OneDrive: a word searched in the advanced search lists, on its cloud page,
 * the files of the OneDrive account, in any folder, whose names hold it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudArchivesSearchOneDriveTest {

    /** The next test starts the app anew, so it makes its own manager on the new application. */
    @After
    public void forgetManager() {
        CloudServiceManager.instance = null;
    }

    @Test
    public void findsOneDriveFilesByName() throws Exception {
        OneDriveTestAccount cloud = new OneDriveTestAccount();
        cloud.server.file("Music").mkdirs();
        cloud.server.file("Music/Song one.mp3").createNewFile();
        cloud.server.file("song two.mp3").createNewFile();
        cloud.server.file("notes.txt").createNewFile();
        ArchiveScreen screen = new ArchiveScreen();
        cloud.signIn();

        AdvancedSearchViewController search = searchTheCloudForSong(screen);
        assertEquals(Set.of("Song one.mp3", "song two.mp3"), found(search.cloudArchivesSearch));
    }

    @Test
    public void showsTheRootFolderForAFileAtTheTop() throws Exception {
        OneDriveTestAccount cloud = new OneDriveTestAccount();
        cloud.server.file("song two.mp3").createNewFile();
        ArchiveScreen screen = new ArchiveScreen();
        cloud.signIn();

        AdvancedSearchViewController search = searchTheCloudForSong(screen);
        CloudArchivesSearchAdvancedViewController cloudPage = search.cloudArchivesSearch;
        CloudSearchState song = null;
        synchronized (cloudPage.lock) {
            for (Object item : cloudPage.results) {
                if (item instanceof CloudSearchState && ((CloudSearchState) item).itemType == 2) {
                    song = (CloudSearchState) item;
                }
            }
        }
        cloudPage.onMenuClick(song, 0);
        String showFolder = ArchiveScreen.string(R.string.show_folder_cloud_parent);
        ArchiveScreen.waitFor(() -> ArchiveScreen.texts(search.getView()).contains(showFolder));
        ArchiveScreen.tap(search.getView(), showFolder);
        // The folder opened is the drive's root, not "drive/root::".
        assertNotNull(screen.main.get().mainRouter.getControllerWithTag("drive/root"));
    }

    /** Searches "song" from the archive's advanced search and waits for the cloud page's results. */
    private static AdvancedSearchViewController searchTheCloudForSong(ArchiveScreen screen) {
        ArchiveScreen.tap(screen.archive.getView(), ArchiveScreen.string(R.string.advanced_search));
        AdvancedSearchViewController search = (AdvancedSearchViewController)
                screen.main.get().mainRouter.getControllerWithTag("advanced-search");
        ArchiveScreen.waitFor(() -> search != null && search.cloudArchivesSearch != null && search.cloudArchivesSearch.getView() != null);

        search.etSearchAdvanced.setText("song");
        search.btnSearchStart.performClick();
        // The cloud page searches the word when it is shown.
        // A tap on the cloud tab (its TabView selects it in performClick, with no click listener).
        search.tabLayout.getTabAt(1).view.performClick();
        CloudArchivesSearchAdvancedViewController cloudPage = search.cloudArchivesSearch;
        ArchiveScreen.waitFor(() -> found(cloudPage).size() > 0);
        return search;
    }

    private static Set<String> found(CloudArchivesSearchAdvancedViewController cloudPage) {
        Set<String> names = new TreeSet<>();
        synchronized (cloudPage.lock) {
            for (Object item : cloudPage.results) {
                if (item instanceof CloudSearchState && ((CloudSearchState) item).itemType == 2) {
                    names.add(((CloudSearchState) item).getPath());
                }
            }
        }
        return names;
    }
}
