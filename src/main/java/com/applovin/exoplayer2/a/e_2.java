/*
 * Serves three unrelated callbacks from one holder: b_4 is cast to whatever the called method
 * expects, and a is reused as an index, a percent or a plain int. accept applies an RxJava result
 * to a PlaybackController, run posts migration progress for a MigrationStorageService, and invoke
 * forwards to a_2.h. Which method may be called depends on what b_4 was built with; calling the
 * wrong one fails at the cast with a ClassCastException.
 */
package com.applovin.exoplayer2.a;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;


import app.consent.ErrorLogger;

import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.services.MigrationStorageService;

import timber.log.Timber;

import java.util.List;

import app.ads4.PlaybackController;

public final class e_2 implements Action, BiConsumer {

    public final Object b_4;
    public final int a;

    public e_2(Object target, int percent) {
        this.b_4 = target;
        this.a = percent;
    }

    @Override
    public void accept(Object op0, Object op1) {
        PlaybackController controller = (PlaybackController) b_4;
        List record = (List) op0;
        Throwable error = (Throwable) op1;
        int index = a;
        // On an upstream error, the queue and index are left untouched and only the controller's
        // error path runs.
        if (error != null) {
            controller.notifyError();
        } else {
            try {
                // The index is stored before setQueue and published after it, so subscribers
                // reading currentIndex or getState see the new queue and the new index together.
                controller.currentIndex = index;
                controller.setQueue(record);
                controller.indexSubject.onNext(controller.currentIndex);
                controller.notifyChanged();
                controller.stateSubject.onNext(controller.getState());
            } catch (Exception ex) {
                // 0 is Toast.LENGTH_SHORT; any failure while applying the queue becomes a short
                // toast instead of propagating back into RxJava.
                int durationm = 0;
                Context ctx = controller.context;
                String msg = TDownloadedApplication.getInstance().getApplicationContext().getResources().getString(R.string.error_operation);
                Toast.makeText(ctx, msg, durationm).show();
            }

        }
    }

    @Override
    public void run() {
        MigrationStorageService service = (MigrationStorageService) b_4;
        MigrationStorageService instance = MigrationStorageService.instance;
        int percent = a;
        Log.d("MigrationStorageService", "progress percentage: " + percent);

        try {
            Object[] args = { "update notiication with progress: " + percent };
            Timber.log(3, null, "MigrationStorageService", args);
            // "notification" is the value of Context.NOTIFICATION_SERVICE.
            NotificationManager manager = (NotificationManager) service.getSystemService("notification");
            NotificationCompat.Builder builder = new NotificationCompat.Builder((Context) service, "notification_migration_storage");
            builder.setOngoing(true).setContentTitle("Migration data in progress: " + percent + "%").setSmallIcon(2131231481).setColor(service.getResources().getColor(R.color.icon_background_color)).setTicker("Migration data in progress:" + percent + "%");
            Notification notification = builder.build();
            // Because the same id is used on every call, each progress update replaces the
            // previous notification instead of adding another; setOngoing keeps the user from
            // swiping it away.
            manager.notify(11001, notification);
        } catch (Exception ex) {
            // Notification failures are logged and swallowed, so the progress event below is still
            // emitted.
            ErrorLogger.logMessage("error update notify user during migration data");
            ErrorLogger.logException(ex);
        }

        // Always emitted as a progress event with the same percent, whether or not the
        // notification succeeded.
        Integer progress = Integer.valueOf(percent);
        service.events.onNext(service.new MigrationEvent(progress));
    }

    /**
     * Valid only when b_4 holds a b.a_2; a is passed through unchanged as the int argument.
     */
    public void invoke(Object op) {
        a_2.h(
            (b.a_2) b_4, a, (b) op
        );
    }
}
