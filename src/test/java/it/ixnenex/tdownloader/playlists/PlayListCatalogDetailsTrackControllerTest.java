package it.ixnenex.tdownloader.playlists;

import androidx.recyclerview.widget.RecyclerView;

import app.ads4.PlaybackController;
import app.media2.PlaylistRepository;
import app.prefs.PreferenceStore;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;

import java.util.ArrayList;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static it.ixnenex.tdownloader.playlists.PickLocalTracksControllerTest.layout;
import static it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissableTest.playing;
import static it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissableTest.wav;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.openPlaylistSection;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.top;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * I2: a playlist opened from the catalog lists its tracks, and a tap on a track plays the
 * playlist from that track in the player overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayListCatalogDetailsTrackControllerTest {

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

    private static PlayListTrackEntry track(String name) throws Exception {
        FileMetadataArchive file = new FileMetadataArchive();
        file.setUuidFile(name);
        file.setNameFile(name);
        file.setPathFile(wav(RuntimeEnvironment.getApplication().getFilesDir(), name).getPath());
        file.setExtensionFile("wav");
        file.setMimeTypeFile("audio/x-wav");
        PlayListTrackEntry entry = new PlayListTrackEntry();
        entry.setId(UUID.randomUUID().toString());
        entry.setSourceType(PlayListTrackEntry.SOURCE_TYPE_ARCHIVE);
        entry.setTitleTrack(name);
        entry.setFileMetadataArchive(file);
        return entry;
    }

    @Test
    public void aTapOnATrackPlaysTheListFromIt() throws Exception {
        PlayListGroupEntry playlist = PlaylistRepository.createPlaylist("Road trip", null);
        ArrayList<PlayListTrackEntry> entries = new ArrayList<>();
        entries.add(track("a.wav"));
        entries.add(track("b.wav"));
        assertTrue(PlaylistRepository.addTracks(playlist.getId(), entries));

        MainRouterActivity activity = openPlaylistSection();
        PlaylistsCatalogViewController catalog = (PlaylistsCatalogViewController) top(activity);
        waitFor(() -> catalog.playlists.size() == 1);
        RecyclerView rows = catalog.getView().findViewById(R.id.rv_playlists);
        layout(rows);
        rows.getChildAt(0).findViewById(R.id.rl_root_playlist_item).performClick();
        waitFor(() -> top(activity) instanceof PlayListCatalogDetailsTrackController);
        PlayListCatalogDetailsTrackController details = (PlayListCatalogDetailsTrackController) top(activity);
        waitFor(() -> details.tracks.size() == 2);

        RecyclerView tracks = details.getView().findViewById(R.id.rv_playlists_tracks);
        layout(tracks);
        PlaybackController engine = PlaybackController.getInstance(activity);
        // A track that ends while the test looks at it plays again instead of moving on.
        engine.repeatMode = PlaybackController.RepeatMode.REPEAT_SINGLE;
        tracks.getChildAt(1).performClick();
        waitFor(() -> engine.player.player != null && engine.player.player.getCurrentMediaItem() != null);
        assertEquals("b.wav", playing(engine));
        assertEquals(1, engine.currentIndex);
        assertEquals(2, engine.queue.size());
    }
}
