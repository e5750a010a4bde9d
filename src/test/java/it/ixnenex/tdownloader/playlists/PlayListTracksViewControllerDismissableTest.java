package it.ixnenex.tdownloader.playlists;

import android.net.Uri;

import app.ads4.PlaybackController;
import app.media2.ArchiveFileSource;
import app.media2.MediaItem2;
import app.prefs.PreferenceStore;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.openPlaylistSection;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * I5: the player overlay, started as the app starts it (MainRouterActivity.startPlayList), driven
 * by its own buttons: the player is given each track's file, and play/pause, next, previous,
 * repeat and shuffle follow the queue rules of PlaybackController.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayListTracksViewControllerDismissableTest {

    @org.junit.After
    public void releasePlayer() {
        it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.releasePlayer();
    }

    @Before
    public void reset() {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication(), "tdownloader_preference").preferences.edit().clear().commit();
        // One engine per process; Robolectric keeps statics from test to test.
        PlaybackController.instance = null;
    }

    /**
     * A 2 min silent A-law WAV. The player reads it, but the host has no A-law decoder, so no
     * audio renderer takes the track and it plays on the player's own clock, in Robolectric's
     * time (PCM would go to the host's AudioTrack, which takes a whole file at once).
     */
    public static File wav(File dir, String name) throws IOException {
        int rate = 8000;
        int dataSize = rate * 120;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 6).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(dataSize);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            byte[] silence = new byte[dataSize];
            java.util.Arrays.fill(silence, (byte) 0xD5);
            out.write(silence);
        }
        return file;
    }

    public static ArrayList<MediaItem2> tracks(File dir, String... names) throws IOException {
        ArrayList<MediaItem2> tracks = new ArrayList<>();
        for (String name : names) {
            FileMetadataArchive file = new FileMetadataArchive();
            file.setPathFile(wav(dir, name).getPath());
            file.setNameFile(name);
            file.setMimeTypeFile("audio/x-wav");
            tracks.add(new ArchiveFileSource(file));
        }
        return tracks;
    }

    /** The playlist section with a.wav and b.wav playing from the first, each track repeating on its own. */
    public static MainRouterActivity playTwoTracks() throws IOException {
        MainRouterActivity activity = openPlaylistSection();
        PlaybackController engine = PlaybackController.getInstance(activity);
        engine.repeatMode = PlaybackController.RepeatMode.REPEAT_SINGLE;
        activity.startPlayList(tracks(activity.getFilesDir(), "a.wav", "b.wav"), 0, "list-1", null, "a.wav", "detail_playlist", "Trip");
        waitFor(() -> engine.player.player != null && engine.getState() == PlaybackController.PlaybackState.PLAYING);
        return activity;
    }

    /** The file the local player was given last. */
    public static String playing(PlaybackController engine) {
        return Uri.parse(engine.player.player.getCurrentMediaItem().playbackProperties.uri.toString()).getLastPathSegment();
    }

    public static void click(PlayListTracksViewControllerDismissable player, int id) {
        player.getView().findViewById(id).performClick();
    }

    @Test
    public void theOverlayPlaysTheListAsItsButtonsAsk() throws IOException {
        MainRouterActivity activity = openPlaylistSection();
        ArrayList<MediaItem2> tracks = tracks(activity.getFilesDir(), "a.wav", "b.wav", "c.wav");
        // The overlay shows (and reorders) the list it is given; keep the order given here.
        ArrayList<MediaItem2> given = new ArrayList<>(tracks);
        PlaybackController engine = PlaybackController.getInstance(activity);
        // Until the player is paused, a track that ends while the test looks at it plays again.
        engine.repeatMode = PlaybackController.RepeatMode.REPEAT_SINGLE;
        activity.startPlayList(tracks, 1, "list-1", null, "b.wav", "detail_playlist", "Trip");
        waitFor(() -> engine.player.player != null && engine.player.player.getCurrentMediaItem() != null);
        PlayListTracksViewControllerDismissable player = (PlayListTracksViewControllerDismissable) activity.playListRouter.getControllerWithTag("PlayListViewController");
        assertEquals("b.wav", playing(engine));
        assertSame(PlaybackController.PlaybackState.PLAYING, engine.getState());

        // Paused, no track ends on its own while the buttons move through the list (resuming is
        // BackgroundAudioServiceTest's).
        click(player, R.id.btn_play_pause);
        waitFor(() -> engine.getState() == PlaybackController.PlaybackState.PAUSED && !engine.player.getPlayWhenReady());

        // Repeat cycles REPEAT_SINGLE -> NOREPEAT -> REPEAT_ALL -> REPEAT_SINGLE.
        click(player, R.id.btn_repeat);
        assertSame(PlaybackController.RepeatMode.NOREPEAT, engine.repeatMode);
        click(player, R.id.btn_next);
        waitFor(() -> "c.wav".equals(playing(engine)));
        assertEquals(2, engine.currentIndex);
        // The last track with no repeat: next stays there.
        click(player, R.id.btn_next);
        waitFor(() -> true);
        assertEquals("c.wav", playing(engine));
        click(player, R.id.btn_previus);
        waitFor(() -> "b.wav".equals(playing(engine)));

        // With REPEAT_ALL next wraps to the first track.
        click(player, R.id.btn_repeat);
        assertSame(PlaybackController.RepeatMode.REPEAT_ALL, engine.repeatMode);
        assertFalse(engine.shuffle);
        click(player, R.id.btn_next);
        click(player, R.id.btn_next);
        waitFor(() -> "a.wav".equals(playing(engine)));
        assertEquals(0, engine.currentIndex);
        click(player, R.id.btn_repeat);
        assertSame(PlaybackController.RepeatMode.REPEAT_SINGLE, engine.repeatMode);
        click(player, R.id.btn_repeat);
        assertSame(PlaybackController.RepeatMode.NOREPEAT, engine.repeatMode);

        // Shuffle keeps the playing track first and every track once; each then plays its own file.
        click(player, R.id.btn_next);
        waitFor(() -> "b.wav".equals(playing(engine)));
        click(player, R.id.btn_shuffle);
        assertTrue(engine.shuffle);
        assertSame(given.get(1), engine.queue.get(0));
        assertEquals(3, new java.util.HashSet<>(engine.queue).size());
        for (int i = 1; i < 3; i++) {
            click(player, R.id.btn_next);
            String expected = ((ArchiveFileSource) engine.queue.get(i)).item.getNameFile();
            waitFor(() -> expected.equals(playing(engine)));
        }
        click(player, R.id.btn_previus);
        click(player, R.id.btn_previus);
        waitFor(() -> "b.wav".equals(playing(engine)) && engine.currentIndex == 0);
        // Shuffle off: the order given comes back, on the same track.
        click(player, R.id.btn_shuffle);
        assertFalse(engine.shuffle);
        assertEquals(given, engine.queue);
        assertEquals(1, engine.currentIndex);
    }

    /** A finger put down on view at x, y, moved down by dy in ten steps 20 ms apart, and lifted. */
    private static void drag(android.view.View view, float x, float y, float dy) {
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent event = android.view.MotionEvent.obtain(down, down + i * 20L, action, x, y + dy * Math.min(i, 10) / 10f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * The player shows above the track list, its seek bar follows the track, its minimize button
     * shrinks it into the corner, and a tap on it brings it back.
     */
    @Test
    public void thePlayerShowsMinimizesAndComesBackByATap() throws IOException {
        MainRouterActivity activity = playTwoTracks();
        PlaybackController engine = PlaybackController.getInstance(activity);
        PlayListTracksViewControllerDismissable player = (PlayListTracksViewControllerDismissable) activity.playListRouter.getControllerWithTag("PlayListViewController");
        android.view.View root = activity.getWindow().getDecorView();
        android.view.ViewGroup panel = player.getView().findViewById(R.id.draggable_view);
        android.view.View media = player.getView().findViewById(R.id.rl_media_player_container);
        android.view.View list = player.getView().findViewById(R.id.rl_recyclerview);
        PickLocalTracksControllerTest.layout(root);
        assertTrue(media.isShown() && media.getHeight() > 0 && media.getWidth() == panel.getWidth());
        assertTrue(list.getTop() >= media.getBottom());

        // About a tenth into the 2 min track the bar is far from full.
        android.widget.SeekBar bar = player.getView().findViewById(R.id.progressbar_playng);
        waitFor(() -> engine.currentPlayerPosition() > 15000L && bar.getProgress() > 0);
        assertTrue(bar.getProgress() < bar.getMax() / 2);

        // Dragged down most of the way, the player settles minimized in the bottom right corner.
        drag(panel, media.getWidth() / 2f, media.getHeight() / 2f, panel.getHeight() * 0.8f);
        waitFor(() -> player.isMinimized());
        PickLocalTracksControllerTest.layout(root);
        assertTrue(media.getWidth() < panel.getWidth() && media.getLeft() > 0 && media.getBottom() > panel.getHeight() / 2);
        drag(panel, media.getLeft() + media.getWidth() / 2f, media.getTop() + media.getHeight() / 2f, 0f);
        waitFor(() -> player.isMaximized());
        PickLocalTracksControllerTest.layout(root);
        assertEquals(panel.getWidth(), media.getWidth());
    }

    /** Picks item of the popup menu last shown (the row menu of the overlay's track list). */
    private static void choosePopupItem(int item) {
        android.view.View content = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.AdapterView<?> list = content instanceof android.widget.AdapterView ? (android.widget.AdapterView<?>) content
                : (android.widget.AdapterView<?>) ((android.view.ViewGroup) content).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (RuntimeEnvironment.getApplication().getString(item).contentEquals(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle())) {
                list.performItemClick(null, i, i);
            }
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static void removeRow(PlayListTracksViewControllerDismissable player, int track) {
        androidx.recyclerview.widget.RecyclerView rows = player.getView().findViewById(R.id.rv_tracks);
        PickLocalTracksControllerTest.layout(rows);
        // Row 0 is the list's header.
        rows.findViewHolderForAdapterPosition(track + 1).itemView.findViewById(R.id.ib_more_options).performClick();
        choosePopupItem(R.string.menu_remove_from_playlist);
    }

    /**
     * Removing tracks from the overlay's list: a track above the playing one goes without
     * touching the playing track (same track, not restarted); the playing track removed, the one
     * after it plays.
     */
    @Test
    public void removingATrackKeepsOrMovesOnThePlayingOne() throws IOException {
        MainRouterActivity activity = openPlaylistSection();
        PlaybackController engine = PlaybackController.getInstance(activity);
        engine.repeatMode = PlaybackController.RepeatMode.REPEAT_SINGLE;
        activity.startPlayList(tracks(activity.getFilesDir(), "a.wav", "b.wav", "c.wav"), 1, "list-1", null, "b.wav", "detail_playlist", "Trip");
        waitFor(() -> engine.player.player != null && engine.player.player.getCurrentMediaItem() != null);
        PlayListTracksViewControllerDismissable player = (PlayListTracksViewControllerDismissable) activity.playListRouter.getControllerWithTag("PlayListViewController");
        waitFor(() -> engine.currentPlayerPosition() > 3000L);

        removeRow(player, 0);
        waitFor(() -> true);
        assertEquals("b.wav", playing(engine));
        assertEquals(0, engine.currentIndex);
        assertEquals(2, engine.queue.size());
        assertTrue(engine.currentPlayerPosition() > 3000L);
        assertSame(PlaybackController.PlaybackState.PLAYING, engine.getState());

        removeRow(player, 0);
        waitFor(() -> "c.wav".equals(playing(engine)));
        assertEquals(0, engine.currentIndex);
        assertEquals(1, engine.queue.size());
        assertEquals(1, player.tracks.size());
        assertSame(PlaybackController.PlaybackState.PLAYING, engine.getState());
    }
}
