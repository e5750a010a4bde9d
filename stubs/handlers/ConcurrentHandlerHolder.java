/**
 * Stand-in for a consent SDK internal (handlers.ConcurrentHandlerHolder): holds the Android handler
 * the SDK posts its pending runnables to.
 */
package handlers;

import android.os.Handler;

public final class ConcurrentHandlerHolder {
    public final Handler handler;

    public ConcurrentHandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
