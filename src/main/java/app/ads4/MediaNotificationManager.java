/*
 * Drives the playback notification for BackgroundAudioService and moves the service into and out
 * of the foreground. The constructor gets a controller through updateSessionToken and creates one
 * broadcast PendingIntent per notification button. startNotification reads the controller's
 * current metadata and state and builds the notification. If that succeeds, it registers callback
 * and this receiver, promotes the service and sets started. After that, callback rebuilds and
 * reposts the notification on every state or metadata change, and calls stopNotification on
 * STOPPED or NONE. onReceive turns button broadcasts into transport controls. startNotification
 * dereferences controller, so a session token must already exist when it is called.
 */
package app.ads4;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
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

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.session.MediaButtonReceiver;

import app.consent.ErrorLogger;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.services.BackgroundAudioService;

import java.util.Locale;

import timber.log.Timber;

/**
 * Builds the notification and also receives its own button broadcasts. It is registered on the
 * service in startNotification and unregistered in stopNotification.
 */
public final class MediaNotificationManager extends BroadcastReceiver {
    private static final String TAG = "MediaNotificationMng";
    private static final String CHANNEL_ID = "notification_channel_playlist";
    /**
     * One id is shared by notify, startForeground and cancel, so each call replaces or removes the
     * same single notification.
     */
    private static final int NOTIFICATION_ID = 412;
    /**
     * All PendingIntents share this request code. The broadcast ones stay distinct only because
     * their Intent actions differ, since PendingIntent identity ignores extras.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * These actions are put in the IntentFilter in startNotification and dispatched in onReceive's
     * switch.
     */
    private static final String ACTION_PAUSE = "com.tdownload.playback.pause";
    private static final String ACTION_PLAY = "com.tdownload.playback.play";
    private static final String ACTION_PREV = "com.tdownload.playback.prev";
    private static final String ACTION_NEXT = "com.tdownload.playback.next";
    private static final String ACTION_CLEAR = "com.tdownload.playback.clear_notification";
    private static final String ACTION_STOP_CAST = "com.tdownload.playback.stop_cast";

    public final NotificationManager notificationManager;

    public final PendingIntent prevIntent;
    public final PendingIntent pauseIntent;
    public final PendingIntent nextIntent;
    public final PendingIntent playIntent;
    public final PendingIntent clearIntent;


    /**
     * Holds the last values pushed by the controller or read in startNotification, and
     * createNotification reads them. Both stay null until one of those paths sets them.
     */
    public PlaybackStateCompat playbackState;
    public MediaMetadataCompat metadata;
    public MediaSessionCompat.Token sessionToken;
    public MediaControllerCompat controller;
    public MediaControllerCompat.TransportControls transportControls;

    /**
     * True from a successful startNotification until stopNotification. It guards against double
     * registration, decides whether updateSessionToken registers callback on a new controller, and
     * feeds the early-return check in updateNotificationPlaybackState.
     */
    public boolean started = false;

    public final int color;

    /**
     * The service's isForeground flag is written by this class each time it drops the foreground.
     */
    public final BackgroundAudioService service;


    /**
     * updateSessionToken runs first so controller and transportControls exist when the service
     * already has a token; its RemoteException propagates to the caller.
     */
    public MediaNotificationManager(BackgroundAudioService service) throws RemoteException {
        this.service = service;
        updateSessionToken();

        color = service.getResources().getColor(R.color.playlist_primary);

        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);



        String pkg = service.getPackageName();
        // setPackage limits each broadcast to this app. FLAG_CANCEL_CURRENT replaces any earlier
        // PendingIntent with the same action and request code.
        pauseIntent = PendingIntent.getBroadcast(service, REQUEST_CODE, new Intent(ACTION_PAUSE).setPackage(pkg), PendingIntent.FLAG_IMMUTABLE| PendingIntent.FLAG_CANCEL_CURRENT);
        playIntent = PendingIntent.getBroadcast(service, REQUEST_CODE, new Intent(ACTION_PLAY).setPackage(pkg), PendingIntent.FLAG_IMMUTABLE| PendingIntent.FLAG_CANCEL_CURRENT);
        prevIntent = PendingIntent.getBroadcast(service, REQUEST_CODE, new Intent(ACTION_PREV).setPackage(pkg), PendingIntent.FLAG_IMMUTABLE| PendingIntent.FLAG_CANCEL_CURRENT);
        nextIntent = PendingIntent.getBroadcast(service, REQUEST_CODE, new Intent(ACTION_NEXT).setPackage(pkg), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

        PendingIntent.getBroadcast(service, REQUEST_CODE, new Intent(ACTION_STOP_CAST).setPackage(pkg), PendingIntent.FLAG_IMMUTABLE| PendingIntent.FLAG_CANCEL_CURRENT);
        clearIntent = PendingIntent.getBroadcast(service, REQUEST_CODE, new Intent(ACTION_CLEAR).setPackage(pkg), PendingIntent.FLAG_IMMUTABLE| PendingIntent.FLAG_CANCEL_CURRENT);

        // FLAG_CANCEL_CURRENT above invalidated the intents behind any notification already
        // posted. Clearing all of them leaves no buttons pointing at cancelled intents.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

    }

    // Follows session, playback state and metadata changes of the controller
    public final MediaControllerCompat.Callback callback = new MediaControllerCompat.Callback() {

        // If the service now returns a different or null token, updateSessionToken detaches this
        // callback from the old controller and builds a new one.
        @Override public final void onSessionDestroyed() {
            super.onSessionDestroyed();
            Timber.d("SESSION DESTROYED");
            try {
                updateSessionToken();
            } catch (RemoteException ignored) {
            }
        }

        @Override
        public final void onPlaybackStateChanged(@NonNull final PlaybackStateCompat state) {
            // The field is stored before building because createNotification and its helpers read
            // playbackState rather than the argument.
            playbackState = state;
            Timber.d("Received new playback state " + state);
            if (state.getState() == PlaybackStateCompat.STATE_STOPPED ||
                    state.getState() == PlaybackStateCompat.STATE_NONE) {

                Timber.d("STOP NOTIFICATION AND SERVICE FROM NEW STATE  PLAYBACK STOP OR NONE " + state);
                stopNotification();

            } else {

                final Notification notification = createNotification();
                if (notification != null) {
                    Timber.d("START FOREGROUND SERVICE AUDIO WITH NOTIFICATION CREATED");
                    notificationManager.notify(NOTIFICATION_ID, notification);
                    // Below API 31 foreground is requested again on every non-stop state. From API
                    // 31 on, it is requested only while the service is not already foreground.
                    if (Build.VERSION.SDK_INT < 31 || !service.isForeground) {
                        try {
                            // From API 29 the typed overload declares the media playback
                            // foreground service type.
                            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                            }else
                                service.startForeground(NOTIFICATION_ID, notification);

                        } catch (Exception e) {
                            ErrorLogger.logException(e);
                        }
                    } else {
                        Timber.d("START FOREGROUND SERVICE AUDIO WITH NOTIFICATION CREATED NOT DONE");
                    }
                }

                // Below API 31 a pause drops the foreground but keeps the notification, because
                // stopForeground gets false. From 31 on, a paused service stays foreground.
                if (state.getState() == PlaybackStateCompat.STATE_PAUSED && Build.VERSION.SDK_INT < 31) {

                    Timber.d("STOP SERVICE FROM NEW STATE PLAYBACK PAUSED " + state);
                    service.stopForeground(false);
                    service.isForeground = false;
                }


            }
        }

        @Override
        public final void onMetadataChanged(
                MediaMetadataCompat metadata
        ) {
            // A metadata change only reposts the notification and never changes foreground state.
            MediaNotificationManager.this.metadata = metadata;
            Notification notification = createNotification();
            if (notification != null) {
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }
    };


    /**
     * Builds the media notification from the current metadata and playback state,
     * or returns null when it cannot be built.
     */
    public final Notification createNotification() {
        Timber.d("on create notification");
        // From API 29 a missing metadata or state gives null. Below 29 the same case instead
        // promotes the service with a bare notification.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (metadata == null || playbackState == null) {
                return null;
            }

            MediaDescriptionCompat description = metadata.getDescription();

            NotificationCompat.Builder builder = new NotificationCompat.Builder(service,CHANNEL_ID);
            builder.setSmallIcon(R.drawable.exo_notification_small_icon);

            PendingIntent contentIntent = createContentIntent();
            // The same activity intent serves as both the full-screen intent and the tap target.
            builder.setFullScreenIntent(contentIntent, true);
            builder.setContentText(description.getSubtitle());
            builder.setContentTitle(description.getTitle());
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

             builder.setColor(service.getApplicationContext().getResources().getColor(R.color.icon_background_color, null));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // setForegroundServiceBehavior(FOREGROUND_SERVICE_IMMEDIATE) dropped: it needs androidx core 1.7, this build has 1.6.
            }

            builder.setContentIntent(contentIntent);

            builder.setLargeIcon(description.getIconBitmap());





            // With MediaStyle, the system media controls read the session through sessionToken.
            // All added actions appear in compact view.
            builder .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                            .setMediaSession(sessionToken)

                            .setShowActionsInCompactView(compactViewIndices()))
                            .setPriority(NotificationCompat.PRIORITY_HIGH);

            // The actions are added in the order previous, play/pause, next, which matches
            // compactViewIndices counting from 0. For example, if both skips are advertised it
            // gives [0,1,2]; if only next is advertised it gives [0,1].
            if ((playbackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
                builder.addAction(R.drawable.exo_controls_previous, service.getString(R.string.exo_controls_previous_description),
                        prevIntent);
            }

            addPlayPauseAction(builder);

            if ((playbackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
                builder.addAction(R.drawable.exo_controls_next, service.getString(R.string.exo_controls_next_description),
                        nextIntent);
            }

            // This branch runs only from API 29 on, so updateNotificationPlaybackState never takes
            // its early fake-foreground return here.
            updateNotificationPlaybackState(builder);

            // A failed build yields null, and every caller treats null as "post nothing".
            try {
                return builder.build();

            }catch (Exception e)
            {
                return null;
            }

        }else {

            // With data missing below API 29, the service is promoted with a bare notification and
            // null is returned, so callers skip notify. updateNotificationPlaybackState then runs
            // on this discarded builder.
            if (metadata == null || playbackState == null) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID);
                builder.setSmallIcon(R.drawable.exo_notification_small_icon);
                builder.setColor(service.getApplicationContext().getResources().getColor(R.color.icon_background_color));
                Timber.d("START FOREGROUND SERVICE AUDIO");
                service.startForeground(NOTIFICATION_ID, builder.build());
                updateNotificationPlaybackState(builder);
                return null;
            }

            // This branch is for API levels below 29: the same action order as above, plus a
            // cancel button, a delete intent and the app's own colour.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service,
                    CHANNEL_ID);
            builder.setSmallIcon(R.drawable.exo_notification_small_icon);

            builder.setColor(service.getApplicationContext().getResources().getColor(R.color.icon_background_color));

            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            if ((playbackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
                builder.addAction(R.drawable.exo_controls_previous, service.getString(R.string.exo_controls_previous_description),
                        prevIntent);
            }

            addPlayPauseAction(builder);

            if ((playbackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
                builder.addAction(R.drawable.exo_controls_next, service.getString(R.string.exo_controls_next_description),
                        nextIntent);
            }

            MediaDescriptionCompat description = metadata.getDescription();
            Bitmap art = null;
            // When the metadata has any icon URI, the bundled bitmap becomes the large icon. The
            // URI itself is never loaded, and with no URI the large icon stays null.
            if (description.getIconUri() != null) {
                description.getIconUri().toString();
                // a bundled placeholder is used as large icon
                art = BitmapFactory.decodeResource(service.getResources(),
                        R.drawable.ic_notification_large_icon);

            }

            try {
                Build.MANUFACTURER.toLowerCase(Locale.getDefault()).contains("huawei");
                // A failure while styling is logged only. The builder is still built afterwards
                // with whatever was set before the exception.
                builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()

                                .setShowActionsInCompactView(compactViewIndices())
                                .setShowCancelButton(true)
                                .setCancelButtonIntent(
                                        MediaButtonReceiver.buildMediaButtonPendingIntent(
                                                service,
                                                PlaybackStateCompat.ACTION_STOP)
                                )
                                .setMediaSession(sessionToken)
                )
                        .setColor(color)
                        .setSmallIcon(R.drawable.ic_notification_small_icon)
                        .setContentIntent(createContentIntent())

                        .setDeleteIntent(PendingIntent.getService(service,100,new Intent(service,BackgroundAudioService.class).setAction("id.ixnenex.stop_cast"),PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT))
                        .setContentTitle(description.getTitle())
                        .setContentText(description.getSubtitle())
                        .setLargeIcon(art);

            } catch (Exception e) {
                ErrorLogger.logException(e);
            }

            if (controller != null && controller.getExtras() != null) {
                controller.getExtras().getString("com.example.android.uamp.CAST_NAME");

            }

            // Below API 29, if started is still false (as during the first build in
            // startNotification), this swaps in the placeholder foreground notification, drops it
            // and returns before the chronometer is set.
            updateNotificationPlaybackState(builder);


             // A failed build yields null, so startNotification then unregisters callback and
             // stays unstarted.
             try {
            return builder.build();

             }catch (Exception e)
             {
            return null;
             }
        }

    }

    /**
     * Promotes the service with a blank, ongoing notification that has only a clear action, so
     * startForeground can run before real metadata exists. It is skipped on API 31+ while the
     * service is already foreground, and any exception is logged, not thrown.
     */
    public final void startFakeForeground() {

        if (Build.VERSION.SDK_INT < 31 || !service.isForeground) {
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                        .setContentTitle("")
                        .setContentText("")
                        .setOngoing(true)
                        .setOnlyAlertOnce(true)
                        .setSmallIcon(R.drawable.ic_notification_small_icon);


                // The clear action sends ACTION_CLEAR to onReceive, which stops playback and tears
                // the notification down.
                builder.addAction(R.drawable.baseline_clear_24, service.getString(R.string.exo_controls_stop_description),
                        clearIntent);


                Timber.d("START FOREGROUND SERVICE AUDIO");

                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    service.startForeground(NOTIFICATION_ID, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                }else
                    service.startForeground(NOTIFICATION_ID, builder.build());

            } catch (Exception e) {
                Timber.d("START FOREGROUND SERVICE AUDIO => CRASH REPORT");
                ErrorLogger.logException(e);

            }
        } else {
            Timber.d("START FOREGROUND SERVICE AUDIO FROM FAKE START FOREGROUND NOT DONE");
        }
    }

    /**
     * Pause is shown only in STATE_PLAYING. Every other state, paused or buffering included, gets
     * play. playbackState must be non-null.
     */
    public final void addPlayPauseAction(NotificationCompat.Builder builder) {
        Timber.d("state playback: " + playbackState);
        String label;
        int icon;
        PendingIntent intent;
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            label = service.getString(R.string.exo_controls_pause_description);
            icon = R.drawable.exo_ic_pause_circle_filled;
            intent = pauseIntent;
        } else {
            label = service.getString(R.string.exo_controls_play_description);
            icon = R.drawable.exo_ic_play_circle_filled;
            intent = playIntent;
        }
        builder.addAction(new NotificationCompat.Action(icon, label, intent));
    }

    // Indices of all actions added by createNotification: play/pause plus any advertised skips.
    private int[] compactViewIndices() {
        long actions = playbackState.getActions();
        int count = 1;
        if ((actions & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) count++;
        if ((actions & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) count++;
        int[] indices = new int[count];
        for (int i = 0; i < count; i++) indices[i] = i;
        return indices;
    }

    public final void updateNotificationPlaybackState(NotificationCompat.Builder builder) {

        Timber.d("updateNotificationPlaybackState");
        // The early return applies only below API 29. Every caller inside createNotification has
        // already checked playbackState for null.
        if ((playbackState==null || !started) && Build.VERSION.SDK_INT < 29) {
           startFakeForeground();
            service.stopForeground(true);
            service.isForeground = false;
            return;
        }

        // The clock starts at the current position. For a position of 30000 ms, when = now −
        // 30000, so the chronometer shows 0:30 and counts up. A negative position, or any
        // non-playing state, hides the timestamp.
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING
                && playbackState.getPosition() >= 0) {

            builder
                    .setWhen(System.currentTimeMillis() - playbackState.getPosition())
                    .setShowWhen(true)
                    .setUsesChronometer(true);
        } else {
            builder
                    .setWhen(0)
                    .setShowWhen(false)
                    .setUsesChronometer(false);
        }

        // Make sure that the notification can be dismissed by the user when we are not playing:
        boolean ongoing = playbackState.getState() == PlaybackStateCompat.STATE_PLAYING;
        Timber.d("updateNotificationPlaybackState " + ongoing);
        // Only a playing notification is ongoing; in any other state it can be swiped away.
        builder.setOngoing(ongoing);
    }

    public final void startNotification() {
        Timber.d("start notification");
        Timber.d("START FOREGROUND SERVICE AUDIO => START NOTIFICATION TRY");


        // Calls while started is already true do nothing, so the callback and receiver are never
        // registered twice.
        if (!started) {

            // The service is promoted with the placeholder before the controller is queried.
            startFakeForeground();

            Timber.d("start notification not started");
            // The values are pulled directly because callback is not yet registered and would not
            // have delivered them.
            metadata = controller.getMetadata();
            playbackState = controller.getPlaybackState();


            Notification notification = createNotification();

            // Registration, promotion and started happen only when a notification was built.
            // Otherwise the call leaves no listener behind and can be retried.
            if (notification != null) {
                Timber.d("NOTIFICATION CREATED");
                controller.registerCallback(callback);

                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_NEXT);
                filter.addAction(ACTION_PAUSE);
                filter.addAction(ACTION_PLAY);
                filter.addAction(ACTION_PREV);
                filter.addAction(ACTION_CLEAR);
                filter.addAction(ACTION_STOP_CAST);

                // Registered as not exported, so onReceive receives only this app's own
                // package-targeted broadcasts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) service.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED); else service.registerReceiver(this, filter);

                try {
                    Timber.d("START FOREGROUND SERVICE AUDIO REQUEST");

                    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                    }else
                        service.startForeground(NOTIFICATION_ID, notification);

                } catch (Exception e) {
                    Timber.d("START FOREGROUND SERVICE AUDIO REQUEST ERROR");
                    ErrorLogger.logException(e);
                }

                // started is set even if startForeground threw, because that exception is only
                // logged.
                started = true;
            } else {

                controller.unregisterCallback(callback);
                Timber.d("NOTIFICATION NOT CREATED");

            }
        }else{
            Timber.d("START FOREGROUND SERVICE AUDIO => START NOTIFICATION ALREADY STARTED NO START SERVICE");
        }

    }

    /**
     * Both branches finish the same way: briefly promote with the placeholder, remove it, stop the
     * service and clear isForeground. Only the started branch also unregisters and cancels.
     */
    public final void stopNotification() {
        Timber.d("stop notification");
        if (started) {
            // started is cleared first, so a nested call through the callback or ACTION_CLEAR
            // takes the else branch instead of unregistering twice.
            started = false;
            controller.unregisterCallback(callback);
            try {
                // If the receiver is not registered, unregisterReceiver throws
                // IllegalArgumentException, which is swallowed. cancel runs before it, so it has
                // already happened.
                notificationManager.cancel(NOTIFICATION_ID);
                service.unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {
                // ignore if the receiver is not registered.
            }

            startFakeForeground();
            service.stopForeground(true);
            service.stopSelf();
            service.isForeground = false;
            Timber.d("service stopped");
        } else {
            startFakeForeground();
            service.stopForeground(true);
            service.stopSelf();
            service.isForeground = false;

        }
    }


    /**
     * Opens MainRouterActivity with the show-playlist action, reusing an instance already on top
     * (SINGLE_TOP). FLAG_CANCEL_CURRENT matters because extras do not count for PendingIntent
     * identity: without it, an older intent with a stale playlist extra would be reused.
     */
    public final PendingIntent createContentIntent() {
        final Intent openUI = new Intent(service, MainRouterActivity.class);
        openUI.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        openUI.setAction("id.ixnenex.show_playlist");

        PlaybackController pm = PlaybackController.getInstance(TDownloadedApplication.getInstance().getApplicationContext());

        openUI.putExtra("extra_source_playlist", pm.pendingSourcePlaylist);

        return PendingIntent.getActivity(
                service,
                REQUEST_CODE, openUI,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT
        );
    }

    /**
     * Update the state based on a change on the session token. Called either when
     * we are running for the first time or when the media session owner has destroyed the session
     * (see {@link android.media.session.MediaController.Callback#onSessionDestroyed()})
     */
    public final void updateSessionToken() throws RemoteException {
        Timber.d("UPDATE SESSION TOKEN");
        MediaSessionCompat.Token freshToken = service.getSessionToken();

        // The token is replaced when one appears or when it changes. If both are null, or they are
        // equal, nothing happens. For example, old null and fresh non-null builds a new
        // controller; old non-null and fresh null drops to no controller while keeping the old one
        // referenced.
        if ((sessionToken == null && freshToken != null) ||
                (sessionToken != null && !sessionToken.equals(freshToken))) {
            Timber.d("UPDATE SESSION TOKEN WITH NEW FRESH TOKEN");

            if (controller != null) {
                // The callback is removed from the old controller before the swap, so it never
                // listens to two sessions.
                controller.unregisterCallback(callback);
            }
            sessionToken = freshToken;
            if (sessionToken != null) {
                controller = new MediaControllerCompat(service, sessionToken);
                transportControls = controller.getTransportControls();

                // Before startNotification the callback is not attached, because startNotification
                // registers it itself.
                if (started) {
                    controller.registerCallback(callback);
                }
            }

        } else {
            Timber.d("SESSION TOKEN IS NOT VALID AND CONTROLLERS ARE NOT CREATED");
        }
    }


    @Override
    public final void onReceive(Context context, Intent intent) {

        final String action = intent.getAction();
        Timber.d("on receive notification " + action);
        // The action string selects a transport command. Anything unmatched is logged and reported
        // in the default case.
        switch (action) {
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
            // Stop-cast is forwarded to the service as a command intent through
            // startForegroundService. A failure to start is logged only.
            case ACTION_STOP_CAST:
                final Intent stopCastIntent = new Intent(context, BackgroundAudioService.class);
                stopCastIntent.setAction("com.example.android.uamp.ACTION_CMD");
                stopCastIntent.putExtra("CMD_NAME", "CMD_STOP_CASTING");

                Timber.d("START FOREGROUND SERVICE AUDIO WITH INTENT STOP CAST");
                try {
                    ContextCompat.startForegroundService(service, stopCastIntent);
                } catch (Exception e)
                {
                    ErrorLogger.logException(e);
                }
                break;
            case ACTION_CLEAR:
                Timber.d("clear notification");
                // Clear stops playback, tears down the service and notification, and cancels the
                // notification id once more afterwards.
                transportControls.stop();
                stopNotification();
                notificationManager.cancel(NOTIFICATION_ID);
                break;
            default:
                Log.w(TAG, "Unknown intent ignored. Action=" + action);
                ErrorLogger.logMessage("MediaNotificationManager , action: " + action);

        }
    }
}
