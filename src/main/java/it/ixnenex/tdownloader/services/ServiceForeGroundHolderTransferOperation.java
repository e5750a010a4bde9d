/*
 * Keeps the app in the foreground with an ongoing progress notification while transfers run, and
 * stops itself on request. Both onCreate and onStartCommand post the same notification under id
 * 5001, so whichever runs first meets the foreground requirement. A start command with action
 * "stop_service" schedules a two-second main-thread timer that removes the notification and stops
 * the service. Any other start command, including a null intent, cancels that pending timer, so a
 * new request arriving within the delay keeps the service alive.
 */
package it.ixnenex.tdownloader.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.consent.ErrorLogger;

import timber.log.Timber;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;

import java.util.concurrent.TimeUnit;

import app.prefs.AppExecutor;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ServiceForeGroundHolderTransferOperation extends Service {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Holds the pending delayed stop; disposing it cancels the stop before the timer fires.
     */
    public Disposable operationDisposable;

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    public final Notification buildNotification() {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "notification_channel_progress");
        Intent intent2 = new Intent(this, MainRouterActivity.class);
        intent2.setAction("id.ixnenex.show_transfer_tasks");
        int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 5001, and
        // FLAG_IMMUTABLE stops senders from altering the intent that opens MainRouterActivity on
        // the transfer-tasks action.
        PendingIntent intent = PendingIntent.getActivity(this, 5001, intent2, flags);
        mBuilder.setOngoing(true)
                .setContentTitle(getString(R.string.transfer_in_progress))
                .setContentIntent(intent)
                .setSmallIcon(2131231481)
                .setColor(getResources().getColor(R.color.icon_background_color))
                .setTicker(getString(R.string.transfer_started));
        return mBuilder.build();
    }

    @Override
    public final void onCreate() {
        Timber.d("create service transfers");
        try {
            startForeground(5001, buildNotification());
        }
        catch (Exception e){
            // A failure to enter the foreground is reported to ErrorLogger instead of crashing
            // service creation.
            ErrorLogger.logException(e);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("startcommand service transfers");
        try {
            startForeground(5001, buildNotification());
        }
        catch (Exception e){
            ErrorLogger.logException(e);
        }
        Timber.d("start service transfers");
        // Without the exact "stop_service" action (compared ignoring case), the service stays in
        // the foreground and only a pending stop is cancelled.
        if(intent == null || intent.getAction() == null || !intent.getAction().equalsIgnoreCase("stop_service")){
            if(operationDisposable != null && !operationDisposable.isDisposed()){
                operationDisposable.dispose();
            }
            // START_NOT_STICKY: if the process is killed, the system does not recreate the service
            // on its own.
            return START_NOT_STICKY;
        }
        if(operationDisposable != null && !operationDisposable.isDisposed()){
            operationDisposable.dispose();
        }
        // Stop the service after a two-second delay on the main thread
        TimeUnit unit = TimeUnit.SECONDS;
        AppExecutor.getInstance();
        Scheduler scheduler = AndroidSchedulers.mainThread();
        Completable timer = Completable.timer(2L, unit, scheduler);
        // Runs on the main thread after two seconds; stopForeground(true) removes the notification
        // before stopSelf ends the service.
        Disposable observer = timer.subscribe(() -> {
            stopForeground(true);
            stopSelf();
        });
        operationDisposable = observer;
        Timber.d("stop service transfers");
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        Timber.d("stop service");
    }
}
