/*
 * Runs a storage migration inside a foreground service and reports its progress to bound clients.
 * onCreate posts an ongoing notification, then builds a Single from the presenter that runs on the
 * IO scheduler and delivers results on the main thread. The resulting Disposable is kept on the
 * presenter so that onDestroy or stopMigration can cancel the work. Progress reaches clients as
 * MigrationEvent values on a PublishSubject, which they reach through the LocalBinder or the
 * static instance.
 */
package it.ixnenex.tdownloader.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import io.reactivex.Single;

import timber.log.Timber;

import app.prefs.AppExecutor;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.migrationdatastorage.MigrationDataStorageActivity;

import io.reactivex.disposables.Disposable;

import app.storage.MigrationErrorHandler;
import app.storage.StorageMigrator;
import app.storage.ToolbarNavigationListener;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class MigrationStorageService extends Service implements ToolbarNavigationListener
{
    public final LocalBinder binder;
    /**
     * A PublishSubject only delivers events emitted after a subscriber attaches, so anything sent
     * earlier is lost to late subscribers.
     */
    public final PublishSubject<MigrationEvent> events;
    public final StorageMigrator presenter;
    /**
     * If this is already set when onCreate runs, the service stops instead of starting a second
     * migration.
     */
    public boolean started = false;

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no live service exists.
     */
    public static MigrationStorageService instance = null;

    public MigrationStorageService()
    {
        super();

        binder = new LocalBinder();
        events = PublishSubject.create();
        presenter = new StorageMigrator(this);
    }

    @Override
    public final void onCreate()
    {
        super.onCreate();
        instance = this;

        Log.d("MigrationStorageService", "onCreate called");
        if (started)
        {
            // On this path the notification is still posted first, and stopMigration then removes
            // it and stops the service.
            showForegroundNotification();
            stopMigration();

            return;
        }
        started = true;

        showForegroundNotification();

        Timber.d("START MIGRATION PROCESS PRESENTER");
        ToolbarNavigationListener view = presenter.host;
        if (view != null)
        {
            // The cast assumes the presenter's view is a MigrationStorageService. Any other ToolbarNavigationListener
            // implementation throws ClassCastException here.
            MigrationStorageService service = (MigrationStorageService) view;
            Log.d("MigrationStorageService", "start operation");
            // Sends type 2 through events from the presenter's host before the migration
            // subscription is made.
            MigrationEvent event = new MigrationEvent(2);
            service.events.onNext(event);
        }

        androidx.core.view.inputmethod.a_2 source = new androidx.core.view.inputmethod.a_2(presenter, 13);
        Single single = Single.create(source);
        AppExecutor.getInstance();
        // subscribeOn moves the Single's work onto the IO scheduler, and AppExecutor routes its
        // results back to the main thread.
        Single observed = AppExecutor.observeOnMainThread(single.subscribeOn(Schedulers.io()));
        MigrationErrorHandler callback = new MigrationErrorHandler(presenter);
        // doOnError hands failures to MigrationErrorHandler before the subscriber sees them.
        presenter.disposable = observed.doOnError(callback).subscribe(new androidx.activity.result.a_2(presenter, 24));
    }

    @Override
    public final void onDestroy()
    {
        Disposable disposable = presenter.disposable;
        // Checks for null in case no subscription was stored, and skips disposing one that is
        // already disposed.
        if (disposable != null && !disposable.isDisposed())
        {
            disposable.dispose();
        }

        super.onDestroy();
        instance = null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.d("MigrationStorageService", "onstartCommand");
        // Returns the default start mode from the Service base class.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent)
    {
        return binder;
    }

    public final void showForegroundNotification()
    {
        final String channelId = "notification_migration_storage";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);

        Intent notificationIntent = new Intent(this, MigrationDataStorageActivity.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // On API 23 and later the intent is also marked immutable, and FLAG_CANCEL_CURRENT
            // replaces any earlier intent with request code 11000.
            pendingIntent = PendingIntent.getActivity(this, 11000, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else
        {
            pendingIntent = PendingIntent.getActivity(this, 11000, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        final String title = "Migration started";
        builder
                .setOngoing(true)
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setSmallIcon(2131231481)
                .setColor(getResources().getColor(R.color.icon_background_color))
                .setTicker("Migration started");

        // The notification id is fixed, so repeated calls replace the same notification.
        startForeground(11001, builder.build());
    }

    public final void stopMigration()
    {
        Disposable disposable = presenter.disposable;
        if (disposable != null && !disposable.isDisposed())
        {
            presenter.disposable.dispose();
        }

        // Passing true removes the notification, and stopSelf then ends the service, which leads
        // to onDestroy.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public final void onMigrationCompleted()
    {
        events.onNext(new MigrationEvent(4));
    }

    /**
     * Overloads pick the type. For example, new MigrationEvent(4) uses the int constructor and
     * gives type 4 with value 0. A boxed Integer.valueOf(40) uses the other constructor and gives
     * type 3 with value 40.
     */
    public final class MigrationEvent
    {
        public final int type;
        public final Integer value;


        public MigrationEvent(int type)
        {
            this.type = type;
            this.value = 0;
        }

        public MigrationEvent(Integer value)
        {
            this.type = 3;
            this.value = value;
        }
    }

    public final class LocalBinder extends Binder
    {
        /**
         * Holds the enclosing service so a bound client can call it directly.
         */
        public final MigrationStorageService service = MigrationStorageService.this;
    }
}
