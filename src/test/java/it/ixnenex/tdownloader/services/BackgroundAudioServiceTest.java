package it.ixnenex.tdownloader.services;

import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import androidx.media.session.MediaButtonReceiver;
import android.support.v4.media.session.PlaybackStateCompat;

import app.ads4.PlaybackController;
import app.media2.MediaItem2;
import app.prefs.PreferenceStore;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissableTest.playTwoTracks;
import static it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissableTest.playing;
import static it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissableTest.tracks;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.openPlaylistSection;
import static it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/**
 * I6: playing goes on through the bound BackgroundAudioService: its media session follows the
 * player, its callback (media buttons, notification controls) moves the player, and the
 * "becoming noisy" broadcast pauses it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundAudioServiceTest {

    @org.junit.After
    public void releasePlayer() {
        it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest.releasePlayer();
    }

    @Before
    public void reset() {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication(), "tdownloader_preference").preferences.edit().clear().commit();
        PlaybackController.instance = null;
    }

    private static int sessionState(BackgroundAudioService service) {
        return service.mediaSession.getController().getPlaybackState().getState();
    }

    @Test
    public void theMediaSessionFollowsThePlayerAndMovesIt() throws Exception {
        MainRouterActivity activity = openPlaylistSection();
        ArrayList<MediaItem2> tracks = tracks(activity.getFilesDir(), "a.wav", "b.wav", "c.wav");
        PlaybackController engine = PlaybackController.getInstance(activity);
        // A track that ends while the test looks at it plays again instead of moving on.
        engine.repeatMode = PlaybackController.RepeatMode.REPEAT_SINGLE;
        activity.startPlayList(tracks, 0, "list-1", null, "a.wav", "detail_playlist", "Trip");
        waitFor(() -> engine.player.player != null && engine.player.player.getCurrentMediaItem() != null);
        // The bound service runs the session; playing puts it in the foreground.
        BackgroundAudioService service = engine.audioService;
        assertNotNull(service);
        waitFor(() -> sessionState(service) == PlaybackStateCompat.STATE_PLAYING);
        assertTrue(service.isForeground);
        assertTrue(service.mediaSession.isActive());

        // What the system hands the session from media buttons and the notification's transport
        // controls (the session's plumbing is the system's part, so the callback is called as it does).
        service.mediaSessionCallback.onSkipToNext();
        waitFor(() -> "b.wav".equals(playing(engine)) && engine.currentIndex == 1);
        service.mediaSessionCallback.onPause();
        waitFor(() -> engine.getState() == PlaybackController.PlaybackState.PAUSED && !engine.player.getPlayWhenReady()
                && sessionState(service) == PlaybackStateCompat.STATE_PAUSED);
        // Previous first restarts a track that has played over 3 s, then goes back.
        service.mediaSessionCallback.onSkipToPrevious();
        if (engine.currentIndex == 1) {
            assertTrue(engine.currentPlayerPosition() < 3000L);
            service.mediaSessionCallback.onSkipToPrevious();
        }
        waitFor(() -> "a.wav".equals(playing(engine)) && engine.currentIndex == 0);
        service.mediaSessionCallback.onPlay();
        waitFor(() -> engine.getState() == PlaybackController.PlaybackState.PLAYING && engine.player.getPlayWhenReady()
                && sessionState(service) == PlaybackStateCompat.STATE_PLAYING);

        // Headphones unplugged: the "becoming noisy" broadcast pauses.
        activity.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        waitFor(() -> engine.getState() == PlaybackController.PlaybackState.PAUSED);
    }

    /** The focus the service takes as it starts is held by its own listener, the one it lets go of at the end. */
    @Test
    public void theServiceTakesFocusForItsOwnListener() {
        BackgroundAudioService service = PlaybackController.getInstance(openPlaylistSection()).audioService;
        assertNotNull(service.audioFocusListener);
        assertTrue(service.audioFocusListener == shadowOf(service.audioManager).getLastAudioFocusRequest().listener);
    }

    @org.robolectric.annotation.Implements(android.media.session.MediaController.TransportControls.class)
    public static class TransportShadow {
        @org.robolectric.annotation.RealObject android.media.session.MediaController.TransportControls controls;

        private android.media.session.MediaSession.Callback session() {
            android.media.session.MediaController controller = org.robolectric.util.ReflectionHelpers.getField(controls, "this$0");
            return SessionMetadataShadow.callbacks.get(controller.getSessionToken());
        }

        @org.robolectric.annotation.Implementation
        protected void play() {
            session().onPlay();
        }

        @org.robolectric.annotation.Implementation
        protected void pause() {
            session().onPause();
        }

        @org.robolectric.annotation.Implementation
        protected void skipToNext() {
            session().onSkipToNext();
        }

        @org.robolectric.annotation.Implementation
        protected void skipToPrevious() {
            session().onSkipToPrevious();
        }
    }

    /** The media notification posted by the service (412, the id it posts under). */
    private static android.app.Notification notification(BackgroundAudioService service) {
        return shadowOf((android.app.NotificationManager) service.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification(412);
    }

    private static String title(BackgroundAudioService service) {
        android.app.Notification shown = notification(service);
        return shown == null ? null : String.valueOf(shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE));
    }

    /** The notification's action titled label. */
    private static android.app.PendingIntent action(BackgroundAudioService service, int label) {
        for (android.app.Notification.Action action : notification(service).actions) {
            if (service.getString(label).contentEquals(action.title)) {
                return action.actionIntent;
            }
        }
        return null;
    }

    /** Controllers made while the test runs (Robolectric's controllers are not told of their session's metadata). */
    @org.robolectric.annotation.Implements(android.media.session.MediaController.class)
    public static class SessionControllerShadow extends org.robolectric.shadows.ShadowMediaController {
        static final List<android.media.session.MediaController> made = new ArrayList<>();
        @org.robolectric.annotation.RealObject android.media.session.MediaController controller;

        @Override
        protected void __constructor__(android.content.Context context, android.media.session.MediaSession.Token token) {
            super.__constructor__(context, token);
            made.add(controller);
        }
    }

    /**
     * Robolectric does not join a session to its controllers; this hands the session's metadata to
     * them, and their transport controls to the session's callback, as the system does.
     */
    @org.robolectric.annotation.Implements(android.media.session.MediaSession.class)
    public static class SessionMetadataShadow extends org.robolectric.shadows.ShadowMediaSession {
        static final java.util.Map<android.media.session.MediaSession.Token, android.media.session.MediaSession.Callback> callbacks = new java.util.HashMap<>();
        @org.robolectric.annotation.RealObject android.media.session.MediaSession session;

        @org.robolectric.annotation.Implementation
        protected void setCallback(android.media.session.MediaSession.Callback callback, android.os.Handler handler) {
            callbacks.put(session.getSessionToken(), callback);
        }

        @org.robolectric.annotation.Implementation
        protected void setMetadata(android.media.MediaMetadata metadata) {
            for (android.media.session.MediaController controller : SessionControllerShadow.made) {
                if (controller.getSessionToken().equals(session.getSessionToken())) {
                    ((SessionControllerShadow) org.robolectric.shadow.api.Shadow.extract(controller)).executeOnMetadataChanged(metadata);
                }
            }
        }
    }

    /**
     * While a track plays, the notification shows its title with previous, pause and next, and its
     * buttons move the player.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = {SessionControllerShadow.class, SessionMetadataShadow.class, TransportShadow.class})
    public void theNotificationShowsTheTrackAndDrivesThePlayer() throws Exception {
        MainRouterActivity activity = playTwoTracks();
        PlaybackController engine = PlaybackController.getInstance(activity);
        BackgroundAudioService service = engine.audioService;
        // The system hands the service the start the player asked for.
        Intent start;
        while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            service.onStartCommand(start, 0, 1);
        }
        waitFor(() -> "a.wav".equals(title(service)) && action(service, R.string.exo_controls_pause_description) != null);
        assertNotNull(action(service, R.string.exo_controls_previous_description));

        action(service, R.string.exo_controls_next_description).send();
        waitFor(() -> "b.wav".equals(playing(engine)) && "b.wav".equals(title(service)));
        action(service, R.string.exo_controls_pause_description).send();
        waitFor(() -> engine.getState() == PlaybackController.PlaybackState.PAUSED
                && action(service, R.string.exo_controls_play_description) != null);
        action(service, R.string.exo_controls_play_description).send();
        waitFor(() -> engine.getState() == PlaybackController.PlaybackState.PLAYING);
        action(service, R.string.exo_controls_previous_description).send();
        waitFor(() -> "a.wav".equals(playing(engine)) && "a.wav".equals(title(service)));
    }

    /**
     * A media button press (headset, Bluetooth) while playing: the broadcast reaches the declared
     * MediaButtonReceiver, which hands it to BackgroundAudioService (found by its MEDIA_BUTTON
     * filter). The notification's stop button gets its intent from the same receiver.
     */
    @Test
    public void aMediaButtonPressReachesTheService() throws Exception {
        MainRouterActivity activity = playTwoTracks();
        PlaybackController engine = PlaybackController.getInstance(activity);
        BackgroundAudioService service = engine.audioService;
        assertNotNull(MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP));

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // Earlier starts are not the press.
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(activity.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE)));
        waitFor(() -> true);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        assertEquals(BackgroundAudioService.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_MEDIA_BUTTON, started.getAction());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PAUSE, ((KeyEvent) started.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode());
    }
}
