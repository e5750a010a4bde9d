/*
 * Checks two system entry points. The push test resolves the package's service for the messaging
 * action through the package manager, so it starts whichever class the manifest declares for that
 * action. It then polls Robolectric's captured log for up to 20 seconds of wall time. The update
 * test posts one notification and sends the package-replaced broadcast to the app's own package.
 * It idles the main looper so the receiver runs before the notification count is read again.
 */
package it.ixnenex.tdownloader.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import timber.log.Timber;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hooks the system calls: a push message (R1) and the app's update (R2), as the manifest declares them. */
@RunWith(RobolectricTestRunner.class)
public class SystemHooksTest {

    @Test
    public void aPushMessageIsReadAndLogged() throws Exception {
        // the debug build's log tree (the test app is not debuggable)
        Timber.plant(new Timber.DebugTree());
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("url", "https://example.org/promo");
        // The component comes from the resolved service, so the intent names the declared class;
        // resolveService gives null when nothing is declared, and the field access then throws.
        Intent declared = new Intent(push).setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(push, 0).serviceInfo.getComponentName());
        Robolectric.buildService(TotalFireBaseMessaggingService.class, declared).create().startCommand(0, 1);
        long deadline = System.currentTimeMillis() + 20_000;
        // The expected line holds the "url" extra's value in brackets; the loop ends as soon as
        // any log entry matches and fails with "message not read" once 20 s have passed.
        while (ShadowLog.getLogs().stream().noneMatch(log -> log.msg.equals("new message: [https://example.org/promo]"))) {
            assertTrue("message not read", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
    }

    @Test
    public void anUpdateClearsTheAppsNotifications() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = new NotificationCompat.Builder(app, "notification_channel_progress")
                .setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle("clip.mp4").build();
        notifications.notify(7, shown);
        // Counting the one posted notification first means a later count of zero shows the
        // broadcast removed it, not that nothing was ever posted.
        assertEquals(1, shadowOf(notifications).size());

        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(0, shadowOf(notifications).size());
    }
}
