/**
 * Stand-in for Firebase Cloud Messaging FirebaseMessagingService (not served on Maven Central, and
 * no push service reaches this machine). It is a plain started Service: each Intent started on it
 * that carries extras is turned into a {@link RemoteMessage} and handed to
 * {@link #onMessageReceived(RemoteMessage)} on a background thread, one at a time, so a message
 * can be delivered locally with startService(...).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {

    private static final String TAG = "FirebaseMessaging";

    private ExecutorService executor;

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    onMessageReceived(new RemoteMessage(extras));
                } catch (RuntimeException e) {
                    Log.e(TAG, "Error handling message", e);
                } finally {
                    stopSelf(startId);
                }
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        super.onDestroy();
    }

    /** Called for each message delivered to this service; does nothing unless overridden. */
    public void onMessageReceived(RemoteMessage message) {
    }
}
