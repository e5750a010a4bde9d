/*
 * Robolectric tests that drive the playlist screens through their views. Each test opens the
 * playlist section, creates a playlist with the fab and its dialog, opens the local picker from
 * the playlist's details, checks rows, presses Done, and then reads the stored playlist back from
 * PlaylistRepository. The reset before each test wipes preferences, the PlaybackController
 * singleton and the store, so index 0 of the stored playlists is always the playlist the test
 * created. The static helpers are shared with other test classes: archive writes records into
 * Realm, layout forces a layout pass, and checkAll ticks boxes. DeviceMedia stands in for the
 * media store so the device tab has rows to list.
 */
package it.ixnenex.tdownloader.playlists;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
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

import com.google.android.exoplayer2.Player;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissableTest.click;
import static it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissableTest.playing;
import static it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissableTest.wav;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.answerDialog;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.openPlaylistSection;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.top;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * I3: from a new playlist's details, the local add button opens the picker; tracks checked in the
 * app-archive tab are stored in the playlist when done is pressed, and the details list them.
 */
@RunWith(RobolectricTestRunner.class)
public class PickLocalTracksControllerTest {

    @org.junit.After
    public void releasePlayer() {
        // Runs after every test, using the catalog test's own release helper.
        it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.releasePlayer();
    }

    @Before
    public void reset() {
        // commit writes synchronously, so the preferences are empty before the test body runs;
        // apply would write in the background.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication(), "tdownloader_preference").preferences.edit().clear().commit();
        // Drops the static PlaybackController instance so that a test does not reuse the instance
        // a previous test made.
        PlaybackController.instance = null;
        // The tests read getAllPlaylists(null).get(0) as their own playlist, which relies on the
        // store being empty here.
        PlaylistsCatalogViewControllerTest.clearStore();
    }

    /** Puts a playable file in the archive, as a finished download leaves it. */
    static void archive(File dir, String name) throws Exception {
        // The name doubles as uuid and display name, and the tests identify tracks later by
        // getNameFile.
        FileMetadataArchive file = new FileMetadataArchive();
        file.setUuidFile(name);
        file.setNameFile(name);
        // The record points at the file the wav helper makes from the directory and name.
        file.setPathFile(wav(dir, name).getPath());
        file.setExtensionFile("wav");
        file.setMimeTypeFile("audio/x-wav");
        file.setLastModified(System.currentTimeMillis());
        // executeTransaction commits, or cancels if the lambda throws; the finally block closes
        // the Realm instance either way.
        Realm realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE));
        try {
            realm.executeTransaction(r -> r.copyToRealm(file));
        } finally {
            realm.close();
        }
    }

    /**
     * Measures at exactly 1080x1920, then lays out at the same bounds. Without a layout pass,
     * views have no size, a pager makes no pages and a RecyclerView creates no rows, so getChildAt
     * would return null.
     */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * A depth-first walk: a CheckBox is set checked and a ViewGroup is searched through its
     * children; any other view is left alone. Only rows that exist as children are reached, which
     * means rows that fit in the laid-out area. A box that is already checked stays unchanged, and
     * its listener does not fire.
     */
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
        // The fab opens the dialog for a new playlist; idling the main looper for one second lets
        // it appear before answerDialog types the name.
        catalog.getView().findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        answerDialog(activity, "Road trip", R.string.create);
        // Creating the playlist pushes its details controller on top.
        waitFor(() -> top(activity) instanceof PlayListCatalogDetailsTrackController);
        PlayListCatalogDetailsTrackController details = (PlayListCatalogDetailsTrackController) top(activity);

        details.getView().findViewById(R.id.fab_local).performClick();
        waitFor(() -> top(activity) instanceof PickLocalTracksController);
        PickLocalTracksController picker = (PickLocalTracksController) top(activity);
        // The pager makes its pages when it is laid out.
        layout(picker.getView());
        // archiveController exists only once the pager has built its page, and its tracks load
        // afterwards, so the wait checks both: 2 rows for the 2 archived files.
        waitFor(() -> picker.archiveController != null && picker.archiveController.tracks.size() == 2);
        RecyclerView rows = picker.archiveController.getView().findViewById(R.id.rv_choose_track);
        layout(rows);
        checkAll(rows);
        // The two checked rows give two selected tracks.
        assertEquals(2, picker.selectedTracks.size());

        Toolbar toolbar = picker.getView().findViewById(R.id.toolbar);
        // The toolbar's Done, handed to the controller as Conductor hands it menu items.
        picker.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.mn_choose_done));
        // Done returns to the very same details instance, which the identity check tests.
        waitFor(() -> top(activity) == details);

        List<PlayListGroupEntry> stored = PlaylistRepository.getAllPlaylists(null);
        Set<String> names = new HashSet<>();
        for (PlayListTrackEntry track : stored.get(0).getTrackEntryList()) {
            names.add(track.getFileMetadataArchive().getNameFile());
        }
        // Compared as sets, so the order in which the playlist stores the tracks does not matter.
        assertEquals(Set.of("a.wav", "b.wav"), names);
        // The details list the picked tracks.
        waitFor(() -> details.tracks.size() == 2);
    }

    /** The device's media store: two audio files on external storage, nothing else. */
    public static class DeviceMedia extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the external audio table answers; any other URI gets a null cursor.
            if (!MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
                return null;
            }
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATE_MODIFIED,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media.DATA});
            // Each row holds id, title, artist, album, date modified, duration (120000 ms, two
            // minutes), mime type, size and path. The ids 7 and 8 become the last segment of each
            // track's content URI, as in EXTERNAL_CONTENT_URI + "/7".
            rows.addRow(new Object[]{7, "Morning", "Band", "First", 1000L, 120000L, "audio/x-wav", 960044L, "/sdcard/Music/morning.wav"});
            rows.addRow(new Object[]{8, "Evening", "Band", "First", 2000L, 120000L, "audio/x-wav", 960044L, "/sdcard/Music/evening.wav"});
            return rows;
        }

        /** The audio of a row, for the player. */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try {
                // The URI's last segment names a wav file in the cache directory: ".../media/7" is
                // served as cacheDir/7.wav.
                return ParcelFileDescriptor.open(wav(getContext().getCacheDir(), uri.getLastPathSegment() + ".wav"),
                        ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                // The IOException is rethrown as FileNotFoundException, the only checked exception
                // openFile declares.
                throw new FileNotFoundException(e.getMessage());
            }
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations report nothing and change nothing, so the provider can only
            // be read.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device tab asks for the media read permissions; the user grants them. */
    static void grantMediaRead(MainRouterActivity activity) {
        // The order matches the results array below, in which 0 is
        // PackageManager.PERMISSION_GRANTED for each.
        String[] asked = {Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};
        // The permission request shows up as an activity started for a result.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // getNext consumes the request, so a second call waits for a new one, as happens when the
        // picker is opened again.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Granting on the application shadow makes later permission checks pass, and receiveResult
        // then delivers the answer under the extras a permission request returns.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0, 0}));
    }

    /**
     * Waits until the player has the track whose address ends in last and either reads it or fails;
     * it must not fail.
     */
    static void plays(PlaybackController engine, String last) {
        // && binds tighter than ||, so the wait ends on ERROR or on a current item whose address
        // ends in last with the player READY. Ending on ERROR stops the test from waiting out a
        // failed track.
        waitFor(() -> engine.getState() == PlaybackController.PlaybackState.ERROR
                || engine.player.player != null && engine.player.player.getCurrentMediaItem() != null
                && last.equals(playing(engine)) && engine.player.getPlaybackState() == Player.STATE_READY);
        // Requiring PLAYING rules out the ERROR exit.
        assertEquals(PlaybackController.PlaybackState.PLAYING, engine.getState());
    }

    /**
     * I3, device tab: audio the media store lists, once the read permission is granted, is stored in
     * the playlist with an archive track; I5: each plays from the details, next and previous move
     * between them, and the device tab opened again shows the added tracks checked and locked.
     */
    @Test
    public void tracksPickedFromTheDeviceFillThePlaylist() throws Exception {
        // Registering DeviceMedia under MediaStore.AUTHORITY sends the media store queries to its
        // two rows.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        MainRouterActivity activity = openPlaylistSection();
        // One archive file plus the two device rows makes three tracks in all.
        archive(activity.getFilesDir(), "a.wav");
        PlaylistsCatalogViewController catalog = (PlaylistsCatalogViewController) top(activity);
        catalog.getView().findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        answerDialog(activity, "Road trip", R.string.create);
        waitFor(() -> top(activity) instanceof PlayListCatalogDetailsTrackController);
        PlayListCatalogDetailsTrackController details = (PlayListCatalogDetailsTrackController) top(activity);
        details.getView().findViewById(R.id.fab_local).performClick();
        waitFor(() -> top(activity) instanceof PickLocalTracksController);
        PickLocalTracksController picker = (PickLocalTracksController) top(activity);
        layout(picker.getView());
        com.google.android.material.tabs.TabLayout tabs = picker.tabLayout;
        // Tab 1 is the device tab. Laying out again makes the pager build that page.
        tabs.getTabAt(1).select();
        layout(picker.getView());

        // The device tab asks for permission before it loads rows.
        grantMediaRead(activity);
        PickTracksMediaStorageViewController device = picker.mediaStorageController;
        waitFor(() -> device.tracks.size() == 2);
        RecyclerView rows = device.getView().findViewById(R.id.rv_choose_track);
        layout(rows);
        checkAll(rows);
        waitFor(() -> picker.archiveController != null && picker.archiveController.tracks.size() == 1);
        RecyclerView archived = picker.archiveController.getView().findViewById(R.id.rv_choose_track);
        layout(archived);
        checkAll(archived);
        // Selections from both tabs add up: 2 device rows plus 1 archive row give 3.
        assertEquals(3, picker.selectedTracks.size());
        Toolbar toolbar = picker.getView().findViewById(R.id.toolbar);
        picker.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.mn_choose_done));
        waitFor(() -> top(activity) == details);

        Set<String> stored = new HashSet<>();
        // ends holds, in stored order, the last address segment expected while each track plays.
        List<String> ends = new ArrayList<>();
        for (PlayListTrackEntry track : PlaylistRepository.getAllPlaylists(null).get(0).getTrackEntryList()) {
            // An entry of source type 2 is taken as the archive file; any other entry must be type
            // 3 and carry a media-store record.
            if (track.getSourceType() == 2) {
                ends.add("a.wav");
                continue;
            }
            assertEquals(3, track.getSourceType());
            assertNotNull(track.getFileMediaStorage());
            stored.add(track.getTitleTrack() + " " + track.getFileMediaStorage().getUrlFile());
            // A URL ending ".../media/7" gives "7", the same segment openFile turns into 7.wav.
            ends.add(Uri.parse(track.getFileMediaStorage().getUrlFile()).getLastPathSegment());
        }
        assertEquals(Set.of("Morning " + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/7",
                "Evening " + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/8"), stored);
        waitFor(() -> details.tracks.size() == 3);

        // Each track tapped in the details plays, in the order the playlist stores them.
        RecyclerView list = details.getView().findViewById(R.id.rv_playlists_tracks);
        layout(list);
        PlaybackController engine = PlaybackController.getInstance(activity);
        engine.repeatMode = PlaybackController.RepeatMode.REPEAT_SINGLE;
        // Row i of the details list matches ends.get(i), the stored order.
        for (int i = 0; i < 3; i++) {
            list.getChildAt(i).performClick();
            plays(engine, ends.get(i));
        }
        PlayListTracksViewControllerDismissable player = (PlayListTracksViewControllerDismissable) activity.playListRouter.getControllerWithTag("PlayListViewController");
        // From the third track, previous moves to index 1, then to index 0, and next returns to
        // index 1.
        click(player, R.id.btn_previus);
        plays(engine, ends.get(1));
        click(player, R.id.btn_previus);
        plays(engine, ends.get(0));
        click(player, R.id.btn_next);
        plays(engine, ends.get(1));
        // The latest toast must not be the play-error text.
        assertNotEquals(activity.getString(R.string.error_play_file), ShadowToast.getTextOfLatestToast());

        // The device tab again: the tracks already in the playlist are checked and cannot be unchecked.
        details.getView().findViewById(R.id.fab_local).performClick();
        waitFor(() -> top(activity) instanceof PickLocalTracksController);
        // Reopening gives a new picker, which asks for the permission again, so grantMediaRead
        // answers a new request.
        PickLocalTracksController again = (PickLocalTracksController) top(activity);
        layout(again.getView());
        again.tabLayout.getTabAt(1).select();
        layout(again.getView());
        grantMediaRead(activity);
        waitFor(() -> again.mediaStorageController != null && again.mediaStorageController.tracks.size() == 2);
        RecyclerView shown = again.mediaStorageController.getView().findViewById(R.id.rv_choose_track);
        layout(shown);
        // Both device rows are already in the playlist, so their boxes must be checked and
        // disabled.
        for (int i = 0; i < 2; i++) {
            CheckBox box = shown.getChildAt(i).findViewById(R.id.cb_select);
            assertTrue(box.isChecked());
            assertFalse(box.isEnabled());
        }
    }
}
