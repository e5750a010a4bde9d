package scheduling;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Singleton handle on the schedulers used for background work. get() is the I/O scheduler that
 * callers subscribe on; the main thread comes from {@link MainThreadSchedulers}.
 */
public final class SchedulerProvider {
    public static SchedulerProvider instance;

    public static synchronized SchedulerProvider getInstance() {
        if (instance == null) {
            instance = new SchedulerProvider();
        }
        return instance;
    }

    /**
     * The shared I/O scheduler.
     */
    public static Scheduler get() {
        return Schedulers.io();
    }
}
