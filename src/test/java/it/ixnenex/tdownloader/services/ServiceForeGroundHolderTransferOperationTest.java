/*
 * Drives the foreground-holder service through Robolectric's service controller: after it is
 * created and started, its last foreground notification must carry the ongoing flag and a content
 * intent with the show-transfers action. Stop requests arrive as start commands whose action is
 * "stop_service". The main looper is idled by hand to move the virtual clock, which lets the
 * delayed self-stop be timed. A new start 1.5 s after a stop cancels that stop, while a stop with
 * no start after it ends the service between 1.9 and 2.1 s.
 */
package it.ixnenex.tdownloader.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;

/**
 * The service that keeps transfers alive runs in the foreground with an ongoing notification whose
 * tap opens the transfers; told to stop, it stops two seconds later unless started again first.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceForeGroundHolderTransferOperationTest {
    @Test
    public void runsInTheForegroundAndStopsTwoSecondsAfterItIsToldTo() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ServiceForeGroundHolderTransferOperation.class);
        ServiceController<ServiceForeGroundHolderTransferOperation> controller =
                Robolectric.buildService(ServiceForeGroundHolderTransferOperation.class, start).create().startCommand(0, 1);
        // The shadow is taken once and reused, because every later start command goes to this same
        // service instance, so isStoppedBySelf and isForegroundStopped reflect all of them.
        ShadowService service = shadowOf(controller.get());
        Notification notification = service.getLastForegroundNotification();
        assertNotNull("not in the foreground", notification);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("id.ixnenex.show_transfer_tasks", tap.getAction());

        // A stop followed by a new start within two seconds keeps it running.
        controller.withIntent(new Intent(start).setAction("stop_service")).startCommand(0, 2);
        // 1500 ms is inside the two-second delay, so the pending stop has not yet fired when the
        // new start arrives; the 3 s idle after it would run any stop still queued, and the assert
        // proves the restart dropped it.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        controller.withIntent(start).startCommand(0, 3);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(service.isStoppedBySelf());

        controller.withIntent(new Intent(start).setAction("stop_service")).startCommand(0, 4);
        // 1900 ms and then 200 ms bracket the delay: at 1.9 s the service must still be running,
        // and at 2.1 s it must have stopped itself and left the foreground.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertFalse(service.isStoppedBySelf());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue("still running two seconds after the stop", service.isStoppedBySelf());
        assertTrue(service.isForegroundStopped());
    }
}
