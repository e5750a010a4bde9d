/*
 * Forwards progress for a GraphRequest to its callback when that callback is a GraphRequest.e_2.
 * Callers update elapsedMs and totalBytes and then call notifyProgress. lastNotifiedMs suppresses
 * repeat notifications for the same value.
 */
package app.analytics2;

import android.os.Handler;

import com.facebook.GraphRequest;
import com.facebook.internal.c0_2;

import progress.ProgressRunnable;

public final class ProgressNotifier {
    public final long startTime;
    public long lastNotifiedMs;
    public final GraphRequest request;
    public final Handler handler;
    public long elapsedMs;
    public long totalBytes;

    public ProgressNotifier(Handler handler, GraphRequest request) {
        this.handler = handler;
        this.request = request;
        c0_2.e();
        // Read once from MraidBridge.startTime at construction.
        this.startTime = MraidBridge.startTime.get();
    }

    public final void notifyProgress() {
        long elapsed = this.elapsedMs;
        long lastNotified = this.lastNotifiedMs;
        // Nothing is sent unless elapsedMs has grown since the last notification.
        if (elapsed > lastNotified) {
            GraphRequest.b callback = request.g;
            long total = this.totalBytes;
            // Needs a positive totalBytes and an e_2 callback; otherwise lastNotifiedMs stays
            // unchanged, so a later call can still notify.
            if ((total > 0L) && ((callback instanceof GraphRequest.e_2))) {
                Handler handler = this.handler;
                // A non-null handler makes post return a Boolean either way, so b() is called
                // directly only when handler is null.
                if ((handler == null ? null : Boolean.valueOf(handler.post(new ProgressRunnable((GraphRequest.e_2) callback, elapsed, total)))) == null) {
                    ((GraphRequest.e_2) callback).b();
                }
                // Example: after notifying at 400, a call at 400 does nothing and a call at 600
                // notifies again.
                this.lastNotifiedMs = this.elapsedMs;
            }
        }
    }
}
