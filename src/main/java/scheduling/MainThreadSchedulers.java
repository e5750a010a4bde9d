package scheduling;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.exceptions.Exceptions;

/**
 * Static access to the scheduler that runs work on the main thread.
 */
public final class MainThreadSchedulers {
    // lazy initialization through a holder class
    public static final class MainThreadHolder {
        public static final HandlerScheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    /**
     * Assigned once in the static block below, from a handler bound to the main looper.
     */
    public static final HandlerScheduler mainThread;

    static {
        HandlerScheduler scheduler;
        try {
            scheduler = MainThreadHolder.instance;
            // A missing scheduler fails class initialization; any failure here goes through
            // Exceptions.propagate.
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
        mainThread = scheduler;
    }

    /**
     * A {@link HandlerScheduler} which executes actions on the UI thread.
     */
    public static HandlerScheduler getMainThread() {
        HandlerScheduler scheduler = mainThread;
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return scheduler;
    }

}
