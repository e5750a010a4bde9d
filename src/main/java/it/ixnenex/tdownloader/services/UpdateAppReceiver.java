/*
 * Broadcast receiver that, on each broadcast it gets, cancels every notification this app is
 * showing.
 */
package it.ixnenex.tdownloader.services;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

public class UpdateAppReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Timber.d("RECEIVED UPDATE APP");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, in which case nothing is cancelled.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
}
