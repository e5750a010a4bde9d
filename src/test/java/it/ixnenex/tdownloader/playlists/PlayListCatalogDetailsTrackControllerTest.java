/*
 * Robolectric tests that store a playlist, launch the app into the playlist catalog and open that
 * playlist's details screen to check four behaviours. A tap on a track starts the player on that
 * track. A drag by a row's handle reorders the list both in the store and on screen. A sort chosen
 * from the menu dialog does the same. A rename refuses an empty name. Each test first goes through
 * openDetails, which writes the playlist and then drives the screens. The shared helpers layout,
 * waitFor and top come from sibling test classes. Statics that Robolectric keeps between tests
 * (preferences, the player engine, the Realm store) are reset before each test, and the player is
 * released after it.
 */
package it.ixnenex.tdownloader.playlists;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import app.ads4.PlaybackController;
import app.media2.PlaylistRepository;
import app.prefs.PreferenceStore;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static it.ixnenex.tdownloader.playlists.PickLocalTracksControllerTest.layout;
import static it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissableTest.playing;
import static it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissableTest.wav;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.openPlaylistSection;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.top;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * I2: a playlist opened from the catalog lists its tracks, and a tap on a track plays the
 * playlist from that track in the player overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayListCatalogDetailsTrackControllerTest {

    /**
     * Runs after every test so an engine still playing from a tap does not carry on into the next
     * test.
     */
    @org.junit.After
    public void releasePlayer() {
        it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.releasePlayer();
    }

    @Before
    public void reset() {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication(), "tdownloader_preference").preferences.edit().clear().commit();
        // With the static set to null, the next getInstance builds a new engine instead of reusing
        // the last test's one.
        PlaybackController.instance = null;
        // The store must start empty: openDetails waits for exactly one catalog playlist, and
        // storedTitles reads playlist 0.
        PlaylistsCatalogViewControllerTest.clearStore();
    }

    /**
     * Writes a real WAV file under the app's files dir so the player has something to open. The
     * entry id is a random UUID, so two tracks with the same name are still separate entries.
     */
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
        PlayListCatalogDetailsTrackController details = openDetails("a.wav", "b.wav");
        RecyclerView tracks = details.getView().findViewById(R.id.rv_playlists_tracks);
        layout(tracks);
        PlaybackController engine = PlaybackController.getInstance(details.getActivity());
        // A track that ends while the test looks at it plays again instead of moving on.
        engine.repeatMode = PlaybackController.RepeatMode.REPEAT_SINGLE;
        // After layout the children are in adapter order, so child 1 is the second track, b.wav.
        tracks.getChildAt(1).performClick();
        // Playback starts asynchronously; the player and its current item only exist once the
        // engine has loaded the queue.
        waitFor(() -> engine.player.player != null && engine.player.player.getCurrentMediaItem() != null);
        assertEquals("b.wav", playing(engine));
        // The index is 1 because playback starts from the tapped row, while the queue keeps both
        // tracks (size 2) rather than only the tapped one onward.
        assertEquals(1, engine.currentIndex);
        assertEquals(2, engine.queue.size());
    }

    /** Stores a playlist of the named tracks, starts the app and opens the playlist from the catalog. */
    static PlayListCatalogDetailsTrackController openDetails(String... names) throws Exception {
        PlayListGroupEntry playlist = PlaylistRepository.createPlaylist("Road trip", null);
        ArrayList<PlayListTrackEntry> entries = new ArrayList<>();
        for (String name : names) {
            entries.add(track(name));
        }
        // addTracks reports success as a boolean; a false here means the tracks were never stored
        // and the later waits would time out.
        assertTrue(PlaylistRepository.addTracks(playlist.getId(), entries));
        MainRouterActivity activity = openPlaylistSection();
        PlaylistsCatalogViewController catalog = (PlaylistsCatalogViewController) top(activity);
        // The catalog lists playlists on its own schedule, so the row to click exists only after
        // this wait.
        waitFor(() -> catalog.playlists.size() == 1);
        RecyclerView rows = catalog.getView().findViewById(R.id.rv_playlists);
        // Without a measure and layout pass the RecyclerView has no child views to click.
        layout(rows);
        rows.getChildAt(0).findViewById(R.id.rl_root_playlist_item).performClick();
        waitFor(() -> top(activity) instanceof PlayListCatalogDetailsTrackController);
        PlayListCatalogDetailsTrackController details = (PlayListCatalogDetailsTrackController) top(activity);
        // The details screen also loads its tracks asynchronously; the wait ends once all given
        // names are listed.
        waitFor(() -> details.tracks.size() == names.length);
        return details;
    }

    private static List<String> storedTitles() {
        List<String> titles = new ArrayList<>();
        for (PlayListTrackEntry track : PlaylistRepository.getAllPlaylists(null).get(0).getTrackEntryList()) {
            titles.add(track.getTitleTrack());
        }
        return titles;
    }

    private static List<String> shownTitles(RecyclerView tracks) {
        layout(tracks);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tracks.getChildCount(); i++) {
            // The loop looks rows up by adapter position instead of by child index, so titles come
            // out in list order. It assumes every row is laid out, which holds for the few short
            // lists used here.
            View row = tracks.getLayoutManager().findViewByPosition(i);
            titles.add(((android.widget.TextView) row.findViewById(R.id.tv_title_tack)).getText().toString());
        }
        return titles;
    }

    /** The button showing text (the dialog's title may show the same word). */
    private static View button(View view, String text) {
        if (view instanceof android.widget.Button && text.contentEquals(((android.widget.Button) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = button(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same moment, and metaState 0 means no modifier keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    /** Drags the first row by its handle down by quarters of a row; the list lays out after each step as a frame would. */
    private static void dragFirstRow(RecyclerView tracks, int quarters) {
        View handle = tracks.getChildAt(0).findViewById(R.id.iv_drag);
        Rect box = new Rect(0, 0, handle.getWidth(), handle.getHeight());
        // Converts the handle's bounds into the RecyclerView's coordinates, because the touches
        // are dispatched to the RecyclerView and must land on the handle.
        tracks.offsetDescendantRectToMyCoords(handle, box);
        float x = box.centerX();
        float y = box.centerY();
        // For example, a 200 px row gives a 50 px step; 10 quarters then move the finger 500 px,
        // which is 2.5 rows below the first row's handle.
        int step = tracks.getChildAt(0).getHeight() / 4;
        touch(tracks, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= quarters; i++) {
            touch(tracks, MotionEvent.ACTION_MOVE, x, y + i * step);
            // The touch helper swaps rows only as the list lays out again. Laying out after each
            // move stands in for a frame, so the row can pass one neighbour at a time.
            layout(tracks);
        }
        touch(tracks, MotionEvent.ACTION_UP, x, y + quarters * step);
        // Lets the drop animation and the queued store update run before the test checks the
        // order.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** I2: the first track dragged by its handle below the other two; the new order is stored and shown. */
    @Test
    public void aTrackDraggedByItsHandleKeepsItsNewPlace() throws Exception {
        PlayListCatalogDetailsTrackController details = openDetails("a.wav", "b.wav", "c.wav");
        MainRouterActivity activity = (MainRouterActivity) details.getActivity();
        RecyclerView tracks = details.getView().findViewById(R.id.rv_playlists_tracks);
        layout(tracks);
        List<String> before = storedTitles();
        assertEquals(before, shownTitles(tracks));
        // Finger moves down by quarter rows until it is past the third row.
        dragFirstRow(tracks, 10);

        // The first track moves to the end: [a, b, c] becomes [b, c, a].
        List<String> order = List.of(before.get(1), before.get(2), before.get(0));
        waitFor(() -> order.equals(storedTitles()));
        assertEquals(order, shownTitles(tracks));
        // Opened again, the list comes back from the store in the new order.
        activity.onBackPressed();
        waitFor(() -> top(activity) instanceof PlaylistsCatalogViewController);
        PlaylistsCatalogViewController catalog = (PlaylistsCatalogViewController) top(activity);
        RecyclerView rows = catalog.getView().findViewById(R.id.rv_playlists);
        layout(rows);
        rows.getChildAt(0).findViewById(R.id.rl_root_playlist_item).performClick();
        waitFor(() -> top(activity) instanceof PlayListCatalogDetailsTrackController);
        PlayListCatalogDetailsTrackController again = (PlayListCatalogDetailsTrackController) top(activity);
        waitFor(() -> again.tracks.size() == 3);
        assertEquals(order, shownTitles(again.getView().findViewById(R.id.rv_playlists_tracks)));
    }

    /** I2: sorted by title Z to A, the list shows the stored order, and a drag moves the rows shown. */
    @Test
    public void aSortedPlaylistShowsItsNewOrder() throws Exception {
        PlayListCatalogDetailsTrackController details = openDetails("b.wav", "a.wav", "c.wav");
        MainRouterActivity activity = (MainRouterActivity) details.getActivity();
        RecyclerView tracks = details.getView().findViewById(R.id.rv_playlists_tracks);
        // Picks the sort entry from the activity's options menu, which opens a dialog of sort
        // choices.
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.mn_choose_order);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The label is a literal containing an en dash; button must match it exactly. The choice
        // is picked first, then confirmed with the order button.
        button(dialog.getWindow().getDecorView(), "Title (Z–A)").performClick();
        button(dialog.getWindow().getDecorView(), activity.getString(R.string.order)).performClick();
        List<String> sorted = List.of("c", "b", "a");
        waitFor(() -> sorted.equals(storedTitles()));
        waitFor(() -> sorted.equals(shownTitles(tracks)));
        // The first row dragged below the second: the store swaps the same two tracks.
        dragFirstRow(tracks, 6);
        List<String> moved = List.of("b", "c", "a");
        waitFor(() -> moved.equals(shownTitles(tracks)));
        waitFor(() -> moved.equals(storedTitles()));
    }

    /** I2 rename of a track: the dialog refuses an empty name (its button is off) and keeps a typed one. */
    @Test
    public void aTrackIsRenamedButNotToAnEmptyName() throws Exception {
        PlayListCatalogDetailsTrackController details = openDetails("a.wav");
        MainRouterActivity activity = (MainRouterActivity) details.getActivity();
        RecyclerView tracks = details.getView().findViewById(R.id.rv_playlists_tracks);
        layout(tracks);
        tracks.getChildAt(0).findViewById(R.id.ib_more_options).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View label = PlaylistsCatalogViewControllerTest.findText(details.getView().findViewById(R.id.bottomsheet),
                activity.getString(R.string.rename_item_menu));
        // findText returns the label's TextView, so the loop walks up its parents to the
        // BottomSheetsMenuItem, the view the test clicks.
        while (!(label instanceof it.ixnenex.tdownloader.view.widget.BottomSheetsMenuItem)) {
            label = (View) label.getParent();
        }
        label.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        List<String> before = storedTitles();
        // The rename dialog opens with the track's current title already typed in.
        assertEquals(before.get(0), dialog.getInputEditText().getText().toString());
        dialog.getInputEditText().setText("");
        View rename = button(dialog.getWindow().getDecorView(), activity.getString(R.string.rename));
        assertFalse(rename.isEnabled());
        // A tap on the disabled button does nothing: the dialog stays and the title is kept.
        touch(rename, MotionEvent.ACTION_DOWN, rename.getWidth() / 2f, rename.getHeight() / 2f);
        touch(rename, MotionEvent.ACTION_UP, rename.getWidth() / 2f, rename.getHeight() / 2f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(dialog.isShowing());
        assertEquals(before, storedTitles());

        dialog.getInputEditText().setText("Intro");
        // Typing a non-empty name enables the button again without the dialog being reopened.
        assertTrue(rename.isEnabled());
        touch(rename, MotionEvent.ACTION_DOWN, rename.getWidth() / 2f, rename.getHeight() / 2f);
        touch(rename, MotionEvent.ACTION_UP, rename.getWidth() / 2f, rename.getHeight() / 2f);
        // The new title must reach the store first and then the shown row, so each is waited for
        // in turn.
        waitFor(() -> List.of("Intro").equals(storedTitles()));
        waitFor(() -> List.of("Intro").equals(shownTitles(tracks)));
    }
}
