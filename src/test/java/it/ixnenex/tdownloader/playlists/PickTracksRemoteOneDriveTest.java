/*
 * A Robolectric test that imports a OneDrive file into a playlist through the cloud picker.
 * OneDriveTestAccount sets up a server folder tree holding Albums/intro.mp3. The test signs in,
 * then presses the details' cloud button. It taps the account row by user name, walks the remote
 * picker's child router one folder level at a time, checks the file and presses Done. It then
 * inspects the stored remote entry. The helper level waits for a folder controller at a given
 * stack depth, and the helper row finds a laid-out row by its text.
 */
package it.ixnenex.tdownloader.playlists;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.ads4.PlaybackController;
import app.media2.PlaylistRepository;
import app.prefs.PreferenceStore;

import cloudserver.OneDriveServer;
import cloudserver.OneDriveTestAccount;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.archive.ArchiveScreen;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;

import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static it.ixnenex.tdownloader.playlists.PickLocalTracksControllerTest.layout;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.top;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * I4 with OneDrive: from a playlist's details, the cloud button opens the choice of account; the
 * OneDrive account's root lists its folders, a folder lists its files, and the checked audio file
 * is imported into the playlist as a cloud track of that account.
 */
@RunWith(RobolectricTestRunner.class)
public class PickTracksRemoteOneDriveTest {

    @After
    public void releasePlayer() {
        // Runs after every test, using the catalog test's release helper.
        PlaylistsCatalogViewControllerTest.releasePlayer();
    }

    @Before
    public void reset() {
        // The reset matches the local picker test's: synchronous preference wipe, no
        // PlaybackController instance, empty store.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication(), "tdownloader_preference").preferences.edit().clear().commit();
        PlaybackController.instance = null;
        PlaylistsCatalogViewControllerTest.clearStore();
    }

    @Test
    public void aCheckedCloudTrackIsImportedIntoThePlaylist() throws Exception {
        OneDriveTestAccount cloud = new OneDriveTestAccount();
        cloud.server.file("Albums").mkdirs();
        try (FileOutputStream out = new FileOutputStream(cloud.server.file("Albums/intro.mp3"))) {
            // A 2048-byte file of zeros; the test checks where the track is stored and which id it
            // has, not its content.
            out.write(new byte[2048]);
        }
        // The final wait expects two tracks in the details: the one this helper's playlist starts
        // with plus the import.
        PlayListCatalogDetailsTrackController details = PlayListCatalogDetailsTrackControllerTest.openDetails("a.wav");
        MainRouterActivity activity = (MainRouterActivity) details.getActivity();
        // Signing in before the cloud button is pressed gives the account chooser one account to
        // list.
        cloud.signIn();

        details.getView().findViewById(R.id.fab_cloud).performClick();
        waitFor(() -> top(activity) instanceof SelectAccountCloudPickTracksController);
        SelectAccountCloudPickTracksController accounts = (SelectAccountCloudPickTracksController) top(activity);
        waitFor(() -> accounts.accounts != null && accounts.accounts.size() == 1);
        layout(accounts.rvCloudAccounts);
        // The account row is found by the text OneDriveServer.USER_NAME.
        ArchiveScreen.tap(accounts.rvCloudAccounts, OneDriveServer.USER_NAME);

        waitFor(() -> top(activity) instanceof PickTracksRemoteRootViewController);
        PickTracksRemoteRootViewController picker = (PickTracksRemoteRootViewController) top(activity);
        PickTracksRemoteFolderViewController root = level(picker, 1);
        // The root level lists only the Albums folder.
        waitFor(() -> root.items.size() == 1);
        // Opening the folder pushes a second level onto the picker's child router.
        row(root, "Albums").performClick();
        PickTracksRemoteFolderViewController albums = level(picker, 2);
        waitFor(() -> albums.items.size() == 1);
        View track = row(albums, "intro.mp3");
        ((CheckBox) track.findViewById(R.id.cb_select_element)).setChecked(true);

        Toolbar toolbar = picker.getView().findViewById(R.id.toolbar);
        picker.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.mn_choose_done));
        waitFor(() -> top(activity) == details);

        PlayListTrackEntry imported = null;
        for (PlayListTrackEntry entry : PlaylistRepository.getAllPlaylists(null).get(0).getTrackEntryList()) {
            if (entry.getSourceType() == PlayListTrackEntry.SOURCE_TYPE_REMOTE) {
                imported = entry;
            }
        }
        // The stored path takes the "drive/root:/<path>:" form.
        assertEquals("drive/root:/Albums/intro.mp3:", imported.getFileCloudMetadata().getPathCloudObject());
        assertEquals(cloud.server.idOf("Albums/intro.mp3"), imported.getFileCloudMetadata().getIdCloudFile());
        // The account name stored is the server's USER_ID, not the USER_NAME tapped above.
        assertEquals(OneDriveServer.USER_ID, imported.getFileCloudMetadata().getAccountCloudName());
        waitFor(() -> details.tracks.size() == 2);
    }

    /** The folder level at depth (1 for the root) of the picker's child router, once shown. */
    private static PickTracksRemoteFolderViewController level(PickTracksRemoteRootViewController picker, int depth) {
        // The wait ends when the child router holds exactly depth entries and the entry at depth -
        // 1 has its view; for depth 2 that means size 2 and index 1.
        waitFor(() -> picker.getChildRouter(picker.rlRouterFolderContainer).getBackstackSize() == depth
                && picker.getChildRouter(picker.rlRouterFolderContainer).getBackstack().get(depth - 1).controller().getView() != null);
        return (PickTracksRemoteFolderViewController) picker.getChildRouter(picker.rlRouterFolderContainer).getBackstack().get(depth - 1).controller();
    }

    /** The laid-out row of the level showing name. */
    private static View row(PickTracksRemoteFolderViewController level, String name) {
        // Laying out first creates the child rows. Each row is matched when its texts contain
        // name, and the inner rl_root view is returned when the row has one. If no row matches,
        // the error lists every text in the list.
        layout(level.rvChooseTrack);
        for (int i = 0; i < level.rvChooseTrack.getChildCount(); i++) {
            View row = level.rvChooseTrack.getChildAt(i);
            if (ArchiveScreen.texts(row).contains(name)) {
                return row.findViewById(R.id.rl_root) != null ? row.findViewById(R.id.rl_root) : row;
            }
        }
        throw new AssertionError("no row " + name + " in " + ArchiveScreen.texts(level.rvChooseTrack));
    }
}
