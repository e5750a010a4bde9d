/*
 * Media browser service that exposes a MediaSessionCompat for playback run by a shared
 * PlaybackController and maps transport controls and media buttons onto that controller. onCreate
 * builds the session, requests audio focus, creates the notification manager and subscribes to the
 * controller's playlist events. Those events set the session's playback state and, below API 31,
 * start a 30-second timer on ServiceHandler that drops foreground status unless playback is
 * running again. onStartCommand passes media-button intents to the session, handles a stop-cast
 * action and restarts the same timer. onDestroy releases focus, the session, the notification,
 * pending timers and the subscription.
 */
package it.ixnenex.tdownloader.services;

import app.consent.ErrorLogger;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import timber.log.Timber;

import app.billing.CastManager;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import app.ads4.MediaNotificationManager;
import app.ads4.PlaybackController;

import app.media2.MediaItem2;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.model.CastStateSession;
import it.ixnenex.tdownloader.model.SessionPlaylistManagerEvent;

import java.lang.ref.WeakReference;
import java.util.List;

import player.AudioPlayer;

import io.reactivex.Observable;

import audio.AudioFocusListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BackgroundAudioService extends MediaBrowserServiceCompat implements MediaPlayer.OnCompletionListener {

    /**
     * Taken from PlaybackController.getInstance in onCreate and set to null in onDestroy, which is
     * why callbacks check it before use.
     */
    public PlaybackController playbackManager;
    /**
     * Created in onCreate and released in onDestroy; setPlaybackState and updateMetadata use it
     * unchecked, so they must run only between those two calls.
     */
    public MediaSessionCompat mediaSession;
    /**
     * Attached to the session in onCreate and detached and nulled in onDestroy before the session
     * is released.
     */
    public MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCallback();
    /**
     * Stays null if its constructor throws in onCreate; every later use checks for that.
     */
    public MediaNotificationManager foregroundController;

    public AudioManager audioManager;
    /**
     * Created on the first onBind and then returned to every later bind.
     */
    public LocalBinder binder;

    public ComponentName mediaButtonComponent;

    /**
     * Set by subscribeToPlaylist and disposed in onDestroy so playlist events stop reaching a
     * destroyed service.
     */
    public Disposable subscription;
    public static final int NO_FLAGS = 0;
    public AudioFocusListener audioFocusListener;
    /**
     * One handler per service; a delayed message 0 is the foreground timeout, and callers remove
     * pending messages before posting so only the latest 30-second countdown fires.
     */
    public final ServiceHandler handler = new ServiceHandler(this);
    /**
     * Set once the service has been put in foreground (or fake foreground below API 29); on API 31
     * and up it stops startForegroundMode from starting again.
     */
    public boolean isForeground = false;


    /**
     * Starts this service with the action "startForeground" through
     * ContextCompat.startForegroundService; any exception is reported and swallowed, leaving
     * isForeground unchanged.
     */
    public final void startForegroundMode(){
        try {
            Timber.i("START FOREGROUND SERVICE AUDIO => GO IN FOREGROUND TRY");

            // On API 31 and above the request is made only while isForeground is false; below 31
            // it is repeated on every call.
            if(android.os.Build.VERSION.SDK_INT>=31 && isForeground){
                Timber.i("START FOREGROUND SERVICE AUDIO => GO IN FOREGROUND NOT DONE");
                return;
            }

            Timber.i("START FOREGROUND SERVICE AUDIO => GO IN FOREGROUND NOW");

            Intent foregroundIntent = new Intent(this, BackgroundAudioService.class);
            foregroundIntent.setAction("startForeground");
            ContextCompat.startForegroundService(this, foregroundIntent);

            // Reached only if the start call returned normally.
            isForeground = true;
        }
        catch (Exception e){
            ErrorLogger.report(e);
        }
    }

    /**
     * Completion of the local MediaPlayer is forwarded to the controller so it can advance the
     * queue.
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        Timber.d("oncompletition");

        if (playbackManager != null)
            playbackManager.onTrackCompleted();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Timber.d("create");

        // Obtained with the application context, so the controller is not tied to this service's
        // lifetime.
        playbackManager = PlaybackController.getInstance(getApplicationContext());

        Timber.d("init media session");
        mediaButtonComponent = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);

        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // Request code 0 with FLAG_IMMUTABLE; recent Android versions require a mutability flag on
        // every PendingIntent.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(getApplicationContext(), 0, mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE);

        mediaSession = new MediaSessionCompat(getApplicationContext(),
                "TotalDownloadPlaylist", mediaButtonComponent, pendingIntent);

        mediaSession.setCallback(mediaSessionCallback);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
                | MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);

        // This second intent names MediaButtonReceiver explicitly and replaces the receiver given
        // to the constructor; FLAG_UPDATE_CURRENT refreshes any existing matching PendingIntent.
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.setClass(this, MediaButtonReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mediaSession.setMediaButtonReceiver(pendingIntent);
        // Publishes the session token so connected media browsers can reach this session.
        setSessionToken(mediaSession.getSessionToken());

        new MediaControllerCompat(getApplicationContext(), mediaSession);

        // Advertises the supported actions before any playback state is known; subscribeToPlaylist
        // later sets STATE_CONNECTING and events set STATE_PLAYING.
        PlaybackStateCompat state = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)
                .build();

        mediaSession.setPlaybackState(state);

        audioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));
        audioFocusListener = new AudioFocusListener(this);

        // The result of this focus request is not checked; onPlay requests focus again and plays
        // only when it is granted.
        if (audioManager != null)
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);

        mediaSession.setActive(true);

        try {
            foregroundController = new MediaNotificationManager(this);
            // Below API 29 the notification and fake foreground start immediately; from 29 up the
            // notification appears only through the startNotification calls in subscribeToPlaylist
            // and onStartCommand.
            if(android.os.Build.VERSION.SDK_INT < 29) {
                foregroundController.startFakeForeground();
                foregroundController.startNotification();
                isForeground = true;
            }
        }
        catch (Exception e) {
            ErrorLogger.report(e);

            Timber.e(e.getMessage());
        }
        // Kept in its own try so a failure here does not undo the session and focus setup above;
        // the service then runs without playlist events.
        try {
            subscribeToPlaylist();
        }
        catch (Exception e){
            ErrorLogger.report(e);

            Timber.e(e.getMessage());
        }
    }

    /**
     * Registered in onPlay and unregistered in onStop and onDestroy; it pauses playback when audio
     * is about to switch to the device speaker.
     */
    public final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Timber.d("noisy");

            playbackManager.pause();
        }

    };


    /**
     * Connects controller events to the session state. Events are observed on the main thread, so
     * session updates and handler posts run there. PLAYING sets STATE_PLAYING. Below API 31,
     * PAUSED and STOP restart the 30-second timeout, and other event types are ignored. After
     * subscribing it marks the session as connecting, publishes metadata and shows the
     * notification.
     */
    public final void subscribeToPlaylist() {

        Observable<SessionPlaylistManagerEvent> observable = playbackManager.playlistEvents;

        subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sessionPlaylistManagerEvent -> {
                    if (sessionPlaylistManagerEvent.getTypeEvent() == SessionPlaylistManagerEvent.TypeEvent.PLAYING) {
                        setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
                    }


                    switch (sessionPlaylistManagerEvent.getTypeEvent()) {
                        case PAUSED:
                        case STOP:
                            if (android.os.Build.VERSION.SDK_INT < 31) {
                                // Clearing first means repeated pauses push the timeout back
                                // instead of queuing several: pause at t=0 and stop at t=10 s
                                // gives a single check at t=40 s.
                                handler.removeCallbacksAndMessages(null);
                                handler.sendEmptyMessageDelayed(0, 30000);
                            }
                            break;
                    }

                });

        setPlaybackState(PlaybackStateCompat.STATE_CONNECTING);
        updateMetadata();
        if(foregroundController!=null) {
            //show notification
            foregroundController.startNotification();
        }
    }

    /**
     * Position is always reported as unknown with speed 0, so clients cannot show progress from
     * this state; the action set matches the one set in onCreate.
     */
    public final void setPlaybackState(int state) {
        Timber.d("set media playback");
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);

        mediaSession.setPlaybackState(stateBuilder.build());
    }

    /**
     * Tints the notification icon with colorPrimaryDark using SRC_IN, which keeps each pixel's
     * alpha and replaces its colour; for example, a pixel at alpha 128 becomes the primary-dark
     * colour at alpha 128.
     */
    public final void updateMetadata() {
        // Build cover art bitmap
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();

        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.audioiconnoti);
        Bitmap coloredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(ContextCompat.getColor(this.getApplicationContext(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(colorFilter);
        Canvas canvas = new Canvas(coloredBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, coloredBitmap);

        metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, coloredBitmap);

        // Set metadata fields
        if (playbackManager.currentIndex >= 0 && playbackManager.queue.size() != 0) {
            if (playbackManager.currentIndex <= playbackManager.queue.size() - 1) {
                // Queue entries are read as MediaItem2 to get the title and subtitle.
                MediaItem2 item2 = (MediaItem2) playbackManager.queue.get(playbackManager.currentIndex);
                String title = item2.getTitle();
                String subtitle = item2.getSubtitle();
                metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, coloredBitmap);
                metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, coloredBitmap);
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title);
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle);

                mediaSession.setMetadata(metadataBuilder.build());
            }
        }
    }

    /**
     * Returns the same LocalBinder for every bind intent.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        if (binder == null)
            binder = new LocalBinder();

        return binder;
    }

    @Override
    public final int onStartCommand(Intent startIntent, int flags, int startId) {
        if (startIntent != null) {
            Timber.d("START ONSTART COMMAND " + startIntent.getAction());
        }
        // Butter Knife is not involved here: MediaButtonReceiver.handleIntent turns an
        // ACTION_MEDIA_BUTTON key event into the matching session callback.
        MediaButtonReceiver.handleIntent(mediaSession, startIntent);
        // Every start command restarts the 30-second foreground timeout; on API 31 and up the
        // handler ignores it when it fires.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 30000);

        if(startIntent!=null && startIntent.getAction()!=null){
            // Compared ignoring case; ending the session with true also stops the receiver app,
            // and the controller is then told that casting stopped.
            if(startIntent.getAction().equalsIgnoreCase("id.ixnenex.stop_cast")){
                CastContext castContext = playbackManager.castManager.castContext;
                if (castContext != null) {
                    castContext.getSessionManager().endCurrentSession(true);
                }
                playbackManager.handleCastStopped();
            }
        }


        if(foregroundController!=null) {
            //show notification
            foregroundController.startNotification();
        }



        // START_STICKY lets the system restart the service after it is killed, and a restart
        // delivers a null intent, which is why startIntent is null-checked above.
        return START_STICKY;
    }

    /**
     * Static, holding the service only weakly, so a pending 30-second message does not keep a
     * destroyed service in memory.
     */
    public static final class ServiceHandler extends Handler {

        public final WeakReference<BackgroundAudioService> serviceRef;

        public ServiceHandler(BackgroundAudioService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public final void handleMessage(Message msg) {
            if (android.os.Build.VERSION.SDK_INT < 31) {
                BackgroundAudioService service = serviceRef.get();

                if (service == null)
                    return;

                PlaybackController playbackManager = service.playbackManager;

                if (playbackManager == null)
                    return;

                if (playbackManager.playbackState == PlaybackController.PlaybackState.PLAYING)
                    return;

                service.stopForeground(false);

            }

        }
    }

    /**
     * Tears down in the order focus, session, notification, timers, subscription, controller
     * reference, receiver, so no callback or event reaches a released session.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Timber.d("DESTROY AUDIO SERVICE");

        audioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));

        if (audioManager != null)
            audioManager.abandonAudioFocus(audioFocusListener);

        audioFocusListener = null;
        mediaSession.setActive(false);
        // The callback is detached before release so no transport control arrives during or after
        // teardown.
        mediaSession.setCallback(null);
        mediaSessionCallback = null;
        mediaSession.release();

        if (foregroundController != null)
            foregroundController.stopNotification();

        handler.removeCallbacksAndMessages(null);

        if (subscription != null)
            subscription.dispose();

        playbackManager = null;


        if (noisyReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, for example if onPlay never got focus, so the error is ignored here.
            try {
                unregisterReceiver(noisyReceiver);
            } catch (Exception ex) {
                // nothing to do
            }
        }
    }

    public final class LocalBinder extends Binder {
        /** The service this binder was handed out by, for clients bound in the same process. */
        public final BackgroundAudioService service = BackgroundAudioService.this;
    }

    /**
     * Only this app's own package gets a root, named after app_name; any other caller gets null,
     * which refuses its connection.
     */
    @Nullable
    @Override
    public final BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid,
                                 @Nullable Bundle rootHints) {
        Timber.d("ongetroot");

        if (TextUtils.equals(clientPackageName, getPackageName()))
            return new BrowserRoot(getString(R.string.app_name), null);

        return null;
    }

    @Override
    public final void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        Timber.d("onloadchildern");

        // Sends null instead of a list, so browsers get no browsable children.
        result.sendResult(null);
    }

    /**
     * Routes session transport controls to the controller, checking for null because onDestroy
     * clears it.
     */
    private class MediaSessionCallback extends MediaSessionCompat.Callback {

        @Override
        public final void onCommand(String command, Bundle extras, ResultReceiver cb) {
            super.onCommand(command, extras, cb);
            Timber.d("oncommand");

            "command_example".equalsIgnoreCase(command);
        }

        @Override
        public final void onSkipToPrevious() {
            super.onSkipToPrevious();
            Timber.d("previous");

            if (playbackManager != null)
                playbackManager.playPrevious();
        }

        @Override
        public final void onSkipToNext() {
            super.onSkipToNext();

            if (playbackManager != null) {
                Timber.d("next");
                playbackManager.playNext();

            }
        }

        @Override
        public final void onPlay() {
            super.onPlay();
            Timber.d("play");

            // Request audio focus
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            if (audioManager != null
                    && audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                    && playbackManager != null) {
                IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                registerReceiver(noisyReceiver, filter);
                playbackManager.play();
            }
        }

        @Override
        public final void onPause() {
            super.onPause();
            Timber.d("pause");

            if (playbackManager != null) {
                // The session is kept active while paused so media buttons keep reaching it.
                mediaSession.setActive(true);
                playbackManager.pause();
            }
        }

        @Override
        public final void onStop() {
            super.onStop();

            if (playbackManager != null) {
                playbackManager.playbackState = PlaybackController.PlaybackState.PAUSED;

                playbackManager.refreshUi();

                CastManager listener = playbackManager.castManager;
                CastStateSession castSessionState = playbackManager.getPlaybackInfo();

                if (castSessionState.getState() == CastStateSession.STATE.DISABLED) {

                    AudioPlayer player = playbackManager.player;

                    if (player != null) {
                        player.setPlayWhenReady(false);

                        if (playbackManager.queue.size() != 0) {
                            playbackManager.stopCurrentTrack();

                            playbackManager.playlistEvents
                                    .onNext(new SessionPlaylistManagerEvent(SessionPlaylistManagerEvent.TypeEvent.STOP));
                        }
                    }
                } else if (listener.remoteClient != null) {
                    // The stored client is replaced with the one the current cast session returns,
                    // which may be null.
                    RemoteMediaClient remoteMediaClient = listener.castSession.getRemoteMediaClient();

                    listener.remoteClient = remoteMediaClient;

                    if (remoteMediaClient != null) {
                        remoteMediaClient.pause();
                    }

                    playbackManager.stateSubject.onNext(playbackManager.playbackState);

                    playbackManager.stopCurrentTrack();

                    playbackManager.playlistEvents
                            .onNext(new SessionPlaylistManagerEvent(SessionPlaylistManagerEvent.TypeEvent.STOP));
                }
            }

            Timber.d("onStop");

            try {
                // Unlike onDestroy, a failure here is reported, including the case where the
                // receiver was never registered.
                unregisterReceiver(noisyReceiver);
            } catch (Exception ex) {
                ErrorLogger.report(ex);
            }
        }

        @Override
        public final void onPlayFromMediaId(String mediaId, Bundle playbackExtras) {
            super.onPlayFromMediaId(mediaId, playbackExtras);
            Timber.d("playmedia");

            updateMetadata();
        }

        @Override
        public final void onSeekTo(long pos) {
            super.onSeekTo(pos);
        }
    }
}
