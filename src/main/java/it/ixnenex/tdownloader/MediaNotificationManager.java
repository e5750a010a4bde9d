/*
 * Builds and keeps updated the media-playback notification of a background audio service, and
 * moves that service in and out of the foreground as the media session's playback state changes.
 * The constructor binds a MediaControllerCompat to the service's session token and prepares one
 * broadcast PendingIntent per notification button. startNotification then registers this object as
 * a controller callback and as a receiver for those button actions. State and metadata callbacks
 * rebuild the notification through createNotification, and button broadcasts reach onReceive,
 * which forwards them to the session's transport controls. The foregroundStarted flag gates
 * registration, and stopNotification clears it and stops the service.
 */
package it.ixnenex.tdownloader;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.session.MediaButtonReceiver;

import com.b.a.f;

import it.appideas.totaldownloader.R;
import app.consent.ErrorLogger;
import app.ads4.PlaybackController;
import it.ixnenex.tdownloader.services.BackgroundAudioService;

import java.util.Arrays;
import java.util.Locale;

/**
 * Keeps track of a notification and updates it automatically for a given
 * MediaSession.
 */
public class MediaNotificationManager extends BroadcastReceiver{

    private final BackgroundAudioService service;
    /**
     * The controller and its transport controls are assigned together, only in updateSessionToken,
     * when the service reports a different non-null session token.
     */
    private MediaControllerCompat.TransportControls transportControls;
    private MediaControllerCompat mediaController;

    /**
     * Latest state and metadata seen from the controller; createNotification builds no
     * notification while either is null.
     */
    private PlaybackStateCompat playbackState;
    private MediaMetadataCompat metadata;

    private final NotificationManager notificationManager;

    /**
     * All share REQUEST_CODE but stay distinct PendingIntents because their Intent actions differ,
     * so FLAG_CANCEL_CURRENT on one does not replace another; setPackage keeps each broadcast
     * inside this app.
     */
    private final PendingIntent pauseIntent;
    private final PendingIntent playIntent;
    private final PendingIntent previousIntent;
    private final PendingIntent nextIntent;
    private final PendingIntent stopCastIntent;
    private final PendingIntent clearIntent;

    /**
     * Placeholder and real notifications use this one ID, so each post replaces the previous one
     * instead of stacking.
     */
    private static final int NOTIFICATION_ID = 412;

    private static final String CHANNEL_ID = "notification_channel_playlist";
    private static final int REQUEST_CODE = 100;

    private static final String ACTION_PAUSE = "com.tdownload.playback.pause";
    private static final String ACTION_PLAY = "com.tdownload.playback.play";
    private static final String ACTION_PREV = "com.tdownload.playback.prev";
    private static final String ACTION_NEXT = "com.tdownload.playback.next";
    private static final String ACTION_STOP_CAST = "com.tdownload.playback.stop_cast";
    private static final String ACTION_CLEAR_NOTIFICATION = "com.tdownload.playback.clear_notification";

    private static final String ACTION_CMD = "com.example.android.uamp.ACTION_CMD";
    private static final String CMD_NAME = "CMD_NAME";
    private static final String CMD_STOP_CASTING = "CMD_STOP_CASTING";

    private final int accentColor;
    /**
     * True only between a startNotification that built a notification and the next
     * stopNotification; updateSessionToken and updatePlaybackState both branch on it.
     */
    private boolean foregroundStarted = false;
    private MediaSessionCompat.Token sessionToken;
    private final MediaControllerCompat.Callback controllerCallback =
            new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            playbackState = state;
            f.a("Received new playback state "+state);
            // STOPPED or NONE tears everything down; any other state rebuilds the notification and
            // re-promotes the service.
            if (state.getState() == PlaybackStateCompat.STATE_STOPPED ||
                    state.getState() == PlaybackStateCompat.STATE_NONE) {
                f.a("STOP NOTIFICATION AND SERVICE FROM NEW STATE  PLAYBACK STOP OR NONE " + state);
                stopNotification();
            } else {
                Notification notification = createNotification();
                if (notification != null) {
                    f.a("START FOREGROUND SERVICE AUDIO WITH NOTIFICATION CREATED");
                    notificationManager.notify(NOTIFICATION_ID, notification);
                    // Calling startForeground on every non-stopped state brings the service back
                    // to the foreground after an earlier pause demoted it.
                    service.startForeground(NOTIFICATION_ID, notification);
                }
                // When paused, leave the foreground but keep the notification
                if (state.getState() == PlaybackStateCompat.STATE_PAUSED) {
                    f.a("STOP SERVICE FROM NEW STATE PLAYBACK PAUSED " + state);
                    // Runs after the post above, so a paused session keeps its visible
                    // notification while the service itself is no longer foreground.
                    service.stopForeground(false);
                }
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // Metadata changes only repost the notification and leave the foreground status as it
            // was.
            MediaNotificationManager.this.metadata = metadata;
            Notification notification = createNotification();
            if (notification != null) {
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
            f.a("SESSION DESTROYED");
            // Pick up a new session token, if there is one
            try {
                updateSessionToken();
            } catch (RemoteException e) {
                // ignore
            }
        }
    };


    /**
     * Declared to throw because updateSessionToken may throw RemoteException.
     */
    public MediaNotificationManager(BackgroundAudioService service) throws RemoteException {
        this.service = service;
        // On the first call sessionToken is null, so any non-null service token creates the
        // controller; foregroundStarted is still false, so the callback is not registered yet.
        updateSessionToken();
        accentColor = service.getResources().getColor(R.color.playlist_primary);

        notificationManager = (NotificationManager)
                service.getSystemService(Context.NOTIFICATION_SERVICE);

        String pkg = service.getPackageName();
        pauseIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PAUSE).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        playIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PLAY).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        previousIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PREV).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        nextIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_NEXT).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        stopCastIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_STOP_CAST).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        clearIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_CLEAR_NOTIFICATION).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);

        // Cancel any leftover notifications.
        if(notificationManager != null) {
            // Clears notifications this app left posted earlier, before any new one is shown.
            notificationManager.cancelAll();
        }
    }

    /**
     * Posts the notification and starts tracking the session to keep it
     * updated.
     */
    public void startNotification() {
        f.a("start notification");
        // Makes repeated calls no-ops while the notification is already running.
        if (!foregroundStarted) {
            // Puts the service in the foreground at once, before it is known whether a real
            // notification can be built.
            startPlaceholderNotification();
            f.a("start notification not started");
            // Callbacks are not registered yet, so the current state is read from the controller
            // directly.
            metadata = mediaController.getMetadata();
            playbackState = mediaController.getPlaybackState();

            Notification notification = createNotification();
            if (notification != null) {
                f.a("NOTIFICATION CREATED");
                // Callback and receiver are registered only once a real notification exists.
                mediaController.registerCallback(controllerCallback);

                // Listen for the notification's control actions.
                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_NEXT);
                filter.addAction(ACTION_PAUSE);
                filter.addAction(ACTION_PLAY);
                filter.addAction(ACTION_PREV);
                filter.addAction(ACTION_CLEAR_NOTIFICATION);
                filter.addAction(ACTION_STOP_CAST);

                service.registerReceiver(this, filter);

                f.a("START FOREGROUND SERVICE AUDIO");
                service.startForeground(NOTIFICATION_ID, notification);
                foregroundStarted = true;
            } else {
                // On this path createNotification has already removed the foreground notification
                // through updatePlaybackState, so the service ends up out of the foreground.
                mediaController.unregisterCallback(controllerCallback);
                f.a("NOTIFICATION NOT CREATED");
            }
        }
    }

    public void startPlaceholderNotification() {
            NotificationCompat.Builder builder;
            // Minimal ongoing notification with empty text whose only action fires clearIntent.
            builder = new NotificationCompat.Builder(service, CHANNEL_ID).setContentTitle("").setContentText("")
                    .setOngoing(true).setOnlyAlertOnce(true).setSmallIcon(R.drawable.placeholder_artwork_notification);
        builder.addAction(R.drawable.exo_icon_stop, service.getString(R.string.exo_controls_stop_description), clearIntent);
        service.startForeground(NOTIFICATION_ID, builder.build());
    }

    /**
     * Removes the notification, stops tracking the session and stops the service.
     */
    public void stopNotification() {
        f.a("stop notification");
        // Both branches end by posting the placeholder, leaving the foreground with its
        // notification removed, and stopping the service, so the service has been in the
        // foreground before it stops even when it was started with startForegroundService.
        if (foregroundStarted) {
            foregroundStarted = false;
            mediaController.unregisterCallback(controllerCallback);
            try {
                notificationManager.cancel(NOTIFICATION_ID);
                // unregisterReceiver throws IllegalArgumentException if this receiver was never
                // registered; it shares the try with cancel.
                service.unregisterReceiver(this);
            } catch (IllegalArgumentException ex) {
                // ignore if the receiver is not registered.
            }
            startPlaceholderNotification();
            service.stopForeground(true);
            service.stopSelf();
            f.a("service stopped");
        }else{
            startPlaceholderNotification();
            service.stopForeground(true);
            service.stopSelf();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        f.a("on receive notification " + action);

        // Play, pause, next and previous go straight to the session's transport controls.
        switch (action){
            case ACTION_PAUSE:
                transportControls.pause();
                break;
            case ACTION_PLAY:
                transportControls.play();
                break;
            case ACTION_NEXT:
                transportControls.skipToNext();
                break;
            case ACTION_PREV:
                transportControls.skipToPrevious();
                break;
            case ACTION_STOP_CAST:
                // ask the background service to stop casting
                final Intent stopIntent = new Intent(context, BackgroundAudioService.class);
                stopIntent.setAction(ACTION_CMD);
                stopIntent.putExtra(CMD_NAME, CMD_STOP_CASTING);
                f.a("START FOREGROUND SERVICE AUDIO");
                // Sends the stop-casting command back to the audio service as a start command.
                ContextCompat.startForegroundService(service, stopIntent);
                break;
            case ACTION_CLEAR_NOTIFICATION:
                f.a("clear notification");
                transportControls.stop();
                stopNotification();
                // stopNotification cancels the notification only when foregroundStarted was set,
                // so this cancel covers the other path as well.
                notificationManager.cancel(NOTIFICATION_ID);
                break;
            default:
                // Unrecognised actions are logged and reported, not treated as errors.
                Log.w("MediaNotificationMng", "Unknown intent ignored. Action=" + action );
                ErrorLogger.logMessage("MediaNotificationManager , action: " + action);
        }
    }

    /**
     * Update the state based on a change on the session token. Called either when
     * we are running for the first time or when the media session owner has destroyed the session.
     */
    private void updateSessionToken() throws RemoteException {
        f.a("UPDATE SESSION TOKEN");
        MediaSessionCompat.Token freshToken = service.getSessionToken();
        // Acts when the token goes from null to non-null or changes to any other value, including
        // null; an equal token, or null on both sides, changes nothing.
        if ((sessionToken==null && freshToken != null) ||
                (sessionToken != null && !sessionToken.equals(freshToken))) {
            f.a("UPDATE SESSION TOKEN WITH NEW FRESH TOKEN");
            if(mediaController != null){
                // The old controller stops delivering callbacks before it is replaced.
                mediaController.unregisterCallback(controllerCallback);
            }
            sessionToken = freshToken;
            if(sessionToken != null) {
                mediaController = new MediaControllerCompat(service, sessionToken);
                transportControls = mediaController.getTransportControls();
                // Registers here only when the notification is already running; otherwise
                // startNotification registers later.
                if (foregroundStarted) {
                    mediaController.registerCallback(controllerCallback);
                }
            }
        }else {
            f.a("SESSION TOKEN IS NOT VALID AND CONTROLLERS ARE NOT CREATED");
        }
    }
    /**
     * Intent that opens the playlist screen.
     */
    private PendingIntent createContentIntent() {
        // SINGLE_TOP reuses the activity instance if it is already on top instead of stacking a
        // new one.
        Intent openUI = new Intent(service, MainRouterActivity.class);
        openUI.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        openUI.setAction("id.ixnenex.show_playlist");
        // The playlist extra is read when the notification is built, so a tap carries whatever was
        // pending at the last rebuild.
        openUI.putExtra("extra_source_playlist", PlaybackController.getInstance(TDownloadedApplication.getInstance().getApplicationContext()).pendingSourcePlaylist);
        return PendingIntent.getActivity(service, REQUEST_CODE, openUI,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Creates a new notification from the current playback state and metadata
     * of the media session.
     *
     * @return The new notification, or null if it could not be created.
     */
    private Notification createNotification() {
        f.a("on create notification");

        // With no metadata or state, a bare notification is still posted as foreground, then
        // updatePlaybackState runs and null is returned, so callers skip notify.
        if (metadata == null || playbackState == null) {
            NotificationCompat.Builder builder;
            builder = new NotificationCompat.Builder(service, CHANNEL_ID);
            builder.setSmallIcon(2131231257);
            builder.setColor(service.getApplicationContext().getResources().getColor(R.color.icon_background_color));
            service.startForeground(NOTIFICATION_ID, builder.build());
            updatePlaybackState(builder);
            return null;
        }

        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(service, CHANNEL_ID);
        builder.setSmallIcon(2131231257);
        builder.setColor(service.getApplicationContext().getResources().getColor(R.color.icon_background_color));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Public visibility lets the full content show on the lock screen.
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }

        // Actions are added in order: the first slot, previous on API 21+ if the session allows it
        // or stop below 21, then play/pause, then next if allowed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if ((playbackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
                builder.addAction(R.drawable.exo_controls_previous, service.getString(R.string.exo_controls_previous_description), previousIntent);
            }
        }else{
            builder.addAction(R.drawable.exo_icon_stop, service.getString(R.string.exo_controls_stop_description), clearIntent);
        }
        addPlayPauseAction(builder);

        if ((playbackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
            builder.addAction(R.drawable.exo_controls_next,service.getString(R.string.exo_controls_next_description), nextIntent);
        }
        MediaDescriptionCompat description = metadata.getDescription();
        String artUrl = null;
        Bitmap art = null;
        // Artwork is set only when the description has an icon URI; the bitmap is then decoded
        // from the app's bundled resources, not from that URI.
        if (description.getIconUri() != null) {
            artUrl = description.getIconUri().toString();
            art = BitmapFactory.decodeResource(service.getResources(),2131231331);
        }
        try {
            // Below API 23, devices whose manufacturer string matches get a plain notification
            // without MediaStyle.
            if (Build.MANUFACTURER.toLowerCase(Locale.getDefault()).contains("huawei") && Build.VERSION.SDK_INT < 23) {
                builder.setColor(accentColor)
                        .setSmallIcon(R.drawable.placeholder_artwork_notification)
                        // Pending intent that is fired when user clicks on notification.
                        .setContentIntent(createContentIntent())
                        // When the user swipes the notification away
                        .setDeleteIntent(createStopCastIntent())
                        .setContentTitle(description.getTitle())
                        .setContentText(description.getSubtitle())
                        .setLargeIcon(art);
            } else {
                // Compact indices are the first compactActionCount entries of 0,1,2; for example,
                // with no previous but with next on API 21+, count is 2, so indices 0 and 1 show
                // play/pause and next.
                builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                                .setShowActionsInCompactView(Arrays.copyOf(new int[]{0, 1, 2}, compactActionCount()))
                                .setShowCancelButton(true)
                                .setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP))
                                .setMediaSession(sessionToken))
                        .setColor(accentColor)
                        .setSmallIcon(R.drawable.placeholder_artwork_notification)
                        // Enable launching the player by clicking the notification
                        .setContentIntent(createContentIntent())
                        // Stop casting when the notification is swiped away
                        .setDeleteIntent(createStopCastIntent())
                        .setContentTitle(description.getTitle())
                        .setContentText(description.getSubtitle())
                        .setLargeIcon(art);
            }
            // Below Lollipop the style is replaced: with three actions (stop, play/pause, next)
            // the compact order is 1,2,0, and with two it is 1,0, putting play/pause first.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(compactActionCount() == 3 ? new int[]{1, 2, 0} : new int[]{1, 0}));
            }
        }catch (Exception e){
            // A failure while styling is reported and the builder is still built with what was set
            // before it.
            ErrorLogger.report(e);
        }

        // The cast name is read but not shown.
        if (mediaController != null && mediaController.getExtras() != null) {
            mediaController.getExtras()
                    .getString("com.example.android.uamp.CAST_NAME");
        }

        // Chronometer and ongoing flags are applied last, after content and style.
        updatePlaybackState(builder);

        if(artUrl!=null) {
            addArtwork(artUrl, builder);
        }

        try{
            // A build failure is reported and yields null, which callers treat as no notification.
            return builder.build();
        }catch (Exception e){
            ErrorLogger.report(e);
            return null;
        }
    }


    /**
     * Counts the actions createNotification adds: play/pause always, the first slot below Lollipop
     * or when previous is allowed, and next when allowed, so the compact indices stay within the
     * actions actually added.
     */
    private int compactActionCount() {
        int count = 1;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                || (playbackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
            count++;
        }
        if ((playbackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
            count++;
        }
        return count;
    }

    private void addArtwork(String artUrl, NotificationCompat.Builder builder) {
        // Artwork loading is not implemented.
    }

    /**
     * Used as the delete intent, so swiping the notification away sends this action to the audio
     * service as a start command.
     */
    private PendingIntent createStopCastIntent() {
        Intent intent = new Intent(service, BackgroundAudioService.class);
        intent.setAction("id.ixnenex.stop_cast");
        return PendingIntent.getService(service, REQUEST_CODE,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private void addPlayPauseAction(NotificationCompat.Builder builder) {
        String label;
        int icon;
        PendingIntent intent;
        f.a("state playback: " + playbackState);
        // Only STATE_PLAYING shows pause; every other state, such as paused or buffering, shows
        // play.
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            label = service.getString(R.string.exo_controls_pause_description);
            icon = R.drawable.exo_controls_pause;
            intent = pauseIntent;
        } else {
            label = service.getString(R.string.exo_controls_play_description);
            icon = R.drawable.exo_controls_play;
            intent = playIntent;
        }
        builder.addAction(new NotificationCompat.Action(icon, label, intent));
    }

    private void updatePlaybackState(NotificationCompat.Builder builder) {
        f.a("updateNotificationPlaybackState");
        // During the first build inside startNotification, foregroundStarted is still false, so
        // this branch runs: the service is briefly demoted with its notification removed and the
        // builder gets no chronometer or ongoing setting; startNotification then promotes it again
        // with the built notification.
        if (playbackState == null || !foregroundStarted) {
            startPlaceholderNotification();
            service.stopForeground(true);
            return;
        }
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING
                && playbackState.getPosition() >= 0) {
            // when is set back by the position so the chronometer shows elapsed time; at position
            // 30000 ms it starts at 0:30.
            builder
                    .setWhen(System.currentTimeMillis() - playbackState.getPosition())
                    .setShowWhen(true)
                    .setUsesChronometer(true);
        } else {
            builder
                    .setWhen(0L)
                    .setShowWhen(false)
                    .setUsesChronometer(false);
        }
        // Ongoing only while playing, so a paused notification can be swiped away, which fires the
        // stop-cast delete intent.
        boolean ongoing = playbackState.getState() == PlaybackStateCompat.STATE_PLAYING;
        f.a("updateNotificationPlaybackState " + ongoing);
        builder.setOngoing(ongoing);
    }

}
