package it.ixnenex.tdownloader.playlists;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.ads4.PlaybackController;
import app.media2.PlaylistRepository;
import app.prefs.PreferenceStore;

import io.realm.Realm;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissableTest.wav;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.answerDialog;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.openPlaylistSection;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.top;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * I3: from a new playlist's details, the local add button opens the picker; tracks checked in the
 * app-archive tab are stored in the playlist when done is pressed, and the details list them.
 */
@RunWith(RobolectricTestRunner.class)
public class PickLocalTracksControllerTest {

    @org.junit.After
    public void releasePlayer() {
        it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.releasePlayer();
    }

    @Before
    public void reset() {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication(), "tdownloader_preference").preferences.edit().clear().commit();
        PlaybackController.instance = null;
        PlaylistsCatalogViewControllerTest.clearStore();
    }

    /** Puts a playable file in the archive, as a finished download leaves it. */
    static void archive(File dir, String name) throws Exception {
        FileMetadataArchive file = new FileMetadataArchive();
        file.setUuidFile(name);
        file.setNameFile(name);
        file.setPathFile(wav(dir, name).getPath());
        file.setExtensionFile("wav");
        file.setMimeTypeFile("audio/x-wav");
        file.setLastModified(System.currentTimeMillis());
        Realm realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE));
        try {
            realm.executeTransaction(r -> r.copyToRealm(file));
        } finally {
            realm.close();
        }
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static void checkAll(View view) {
        if (view instanceof CheckBox) {
            ((CheckBox) view).setChecked(true);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkAll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void tracksPickedFromTheArchiveFillThePlaylist() throws Exception {
        MainRouterActivity activity = openPlaylistSection();
        archive(activity.getFilesDir(), "a.wav");
        archive(activity.getFilesDir(), "b.wav");
        PlaylistsCatalogViewController catalog = (PlaylistsCatalogViewController) top(activity);
        catalog.getView().findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        answerDialog(activity, "Road trip", R.string.create);
        waitFor(() -> top(activity) instanceof PlayListCatalogDetailsTrackController);
        PlayListCatalogDetailsTrackController details = (PlayListCatalogDetailsTrackController) top(activity);

        details.getView().findViewById(R.id.fab_local).performClick();
        waitFor(() -> top(activity) instanceof PickLocalTracksController);
        PickLocalTracksController picker = (PickLocalTracksController) top(activity);
        // The pager makes its pages when it is laid out.
        layout(picker.getView());
        waitFor(() -> picker.archiveController != null && picker.archiveController.tracks.size() == 2);
        RecyclerView rows = picker.archiveController.getView().findViewById(R.id.rv_choose_track);
        layout(rows);
        checkAll(rows);
        assertEquals(2, picker.selectedTracks.size());

        Toolbar toolbar = picker.getView().findViewById(R.id.toolbar);
        // The toolbar's Done, handed to the controller as Conductor hands it menu items.
        picker.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.mn_choose_done));
        waitFor(() -> top(activity) == details);

        List<PlayListGroupEntry> stored = PlaylistRepository.getAllPlaylists(null);
        Set<String> names = new HashSet<>();
        for (PlayListTrackEntry track : stored.get(0).getTrackEntryList()) {
            names.add(track.getFileMetadataArchive().getNameFile());
        }
        assertEquals(Set.of("a.wav", "b.wav"), names);
        // The details list the picked tracks.
        waitFor(() -> details.tracks.size() == 2);
    }
}
