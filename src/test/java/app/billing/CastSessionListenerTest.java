package app.billing;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import app.ads4.PlaybackController;
import app.ads4.StartupState;
import app.media2.ArchiveFileSource;
import app.media2.MediaItem2;
import app.prefs.PreferenceStore;
import app.server.ServerController;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissable;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import static it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissableTest.wav;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.openPlaylistSection;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * I7: a cast session starts while the player overlay plays an archived track; the session
 * listener the overlay registered hands playback to the device, whose client is asked to load the
 * track from the app's LocalServer, and that URL serves the file (whole, and a byte range).
 */
@RunWith(RobolectricTestRunner.class)
public class CastSessionListenerTest {

    private MainRouterActivity activity;

    @Before
    public void reset() {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication(), "tdownloader_preference").preferences.edit().clear().commit();
        PlaybackController.instance = null;
    }

    @After
    public void release() {
        it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.releasePlayer();
        if (ServerController.instance != null) {
            ServerController.instance.stop();
        }
        // The activity is never destroyed here, so its player keeps its session listener in the
        // process-wide CastContext and the next test's session would start every one of them;
        // take it out as the player's onDetach does.
        CastManager cast = CastManager.getInstance(activity);
        cast.castContext.getSessionManager().removeSessionManagerListener(cast.castSessionHolder, CastSession.class);
    }

    /**
     * Plays an archived 2 min track in the overlay, then a device is picked: returns the session
     * once its client was asked to load something.
     */
    private CastSession castAnArchivedTrack() throws IOException {
        activity = openPlaylistSection();
        // The device's Wi-Fi address, which the app puts in the URL, is this machine's loopback.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // An archived file: kept without extension under the storage folder's "TDownloader".
        File folder = new File(StartupState.getInstance().getStorageDirectory(), "TDownloader");
        folder.mkdirs();
        File track = wav(folder, "track-1");
        FileMetadataArchive file = new FileMetadataArchive();
        file.setPathFile(track.getPath());
        file.setNameFile("Track one.wav");
        file.setExtensionFile("wav");
        file.setMimeTypeFile("audio/x-wav");
        ArrayList<MediaItem2> tracks = new ArrayList<>();
        tracks.add(new ArchiveFileSource(file));
        FileMetadataArchive second = new FileMetadataArchive();
        second.setPathFile(wav(folder, "track-2").getPath());
        second.setNameFile("Track two.wav");
        second.setExtensionFile("wav");
        second.setMimeTypeFile("audio/x-wav");
        tracks.add(new ArchiveFileSource(second));
        PlaybackController engine = PlaybackController.getInstance(activity);
        activity.startPlayList(tracks, 0, "list-1", null, "Track one", "detail_playlist", "Trip");
        // Playing once the overlay shows the track's length.
        TextView time = activity.playListRouter.getControllerWithTag("PlayListViewController").getView().findViewById(R.id.tv_time);
        waitFor(() -> time.getText().toString().endsWith(" - 02:00"));

        CastSession session = CastContext.getSharedInstance(activity).getSessionManager().startCastSession("session-1");
        waitFor(() -> session.getRemoteMediaClient().getMediaInfo() != null);
        return session;
    }

    @Test
    public void aStartedSessionLoadsTheTrackFromTheLocalServer() throws IOException {
        CastSession session = castAnArchivedTrack();
        File track = new File(StartupState.getInstance().getStorageDirectory(), "TDownloader/track-1");
        PlaybackController engine = PlaybackController.instance;
        assertSame(PlaybackController.SourceType.VCAST, engine.sourceType);
        MediaInfo info = session.getRemoteMediaClient().getMediaInfo();
        Uri url = Uri.parse(info.getContentId());
        assertEquals("127.0.0.1", url.getHost());
        assertEquals(ServerController.instance.server.getListeningPort(), url.getPort());
        assertEquals("audio/x-wav", info.getContentType());
        // The device is told the track's length in milliseconds.
        assertEquals(120000L, info.getStreamDuration());
        assertEquals("config.media-app.example", info.getMetadata().getImages().get(0).getUrl().getHost());

        byte[] bytes = Files.readAllBytes(track.toPath());
        HttpURLConnection whole = (HttpURLConnection) new URL(url.toString()).openConnection();
        assertEquals(200, whole.getResponseCode());
        assertArrayEquals(bytes, readAll(whole));
        HttpURLConnection part = (HttpURLConnection) new URL(url.toString()).openConnection();
        part.setRequestProperty("Range", "bytes=40-99");
        assertEquals(206, part.getResponseCode());
        assertArrayEquals(Arrays.copyOfRange(bytes, 40, 100), readAll(part));
    }

    /**
     * While casting, the overlay's buttons go to the device and the device's progress comes back
     * to the overlay; when the session ends, playback stops and goes back to the local player.
     */
    @Test
    public void theDeviceFollowsTheOverlayUntilTheSessionEnds() throws IOException {
        CastSession session = castAnArchivedTrack();
        PlaybackController engine = PlaybackController.instance;
        RemoteMediaClient device = session.getRemoteMediaClient();
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, device.getMediaStatus().getPlayerState());
        PlayListTracksViewControllerDismissable player = (PlayListTracksViewControllerDismissable) activity.playListRouter.getControllerWithTag("PlayListViewController");
        player.getView().findViewById(R.id.btn_play_pause).performClick();
        assertEquals(MediaStatus.PLAYER_STATE_PAUSED, device.getMediaStatus().getPlayerState());
        assertSame(PlaybackController.PlaybackState.PAUSED, engine.getState());

        // The device reports it is 30 s in.
        device.seek(30000L);
        waitFor(() -> true);
        assertEquals(30000L, engine.position);
        // The overlay samples the statistics every 200 ms.
        TextView time = player.getView().findViewById(R.id.tv_time);
        waitFor(() -> "00:30 - 02:00".equals(time.getText().toString()));

        CastContext.getSharedInstance(activity).getSessionManager().endCurrentSession(true);
        waitFor(() -> true);
        assertSame(PlaybackController.SourceType.LOCAL, engine.sourceType);
        assertSame(PlaybackController.PlaybackState.STOPPED, engine.getState());
        assertEquals(MediaStatus.PLAYER_STATE_IDLE, device.getMediaStatus().getPlayerState());
    }

    /** Next and previous while casting load their tracks on the device, and the session goes on. */
    @Test
    public void nextAndPreviousWhileCastingLoadTheirTracksOnTheDevice() throws IOException {
        CastSession session = castAnArchivedTrack();
        RemoteMediaClient device = session.getRemoteMediaClient();
        MediaInfo first = device.getMediaInfo();
        PlayListTracksViewControllerDismissable player = (PlayListTracksViewControllerDismissable) activity.playListRouter.getControllerWithTag("PlayListViewController");
        player.getView().findViewById(R.id.btn_next).performClick();
        waitFor(() -> device.getMediaInfo() != first);
        assertTrue(device.getMediaInfo().getContentId().contains("track-2"));
        assertTrue(session.isConnected());
        assertSame(PlaybackController.SourceType.VCAST, PlaybackController.instance.sourceType);
        MediaInfo next = device.getMediaInfo();
        player.getView().findViewById(R.id.btn_previus).performClick();
        waitFor(() -> device.getMediaInfo() != next);
        assertEquals(first.getContentId(), device.getMediaInfo().getContentId());
        assertTrue(session.isConnected());
    }

    private static byte[] readAll(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
