/*
 * Turns a retry number into an RxJava timer on the computation scheduler that waits two to the
 * power of that number seconds, for use as a retry backoff.
 */
package app.download;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

public final class BackoffDelayFunction implements Function {

    // Waits 2^retry seconds
    @Override
    public final Object apply(Object retry) throws Exception {
        // Retry 0 waits 1 second and retry 3 waits 8; the cast requires an Integer argument.
        long delay = (long) Math.pow(2.0, ((Integer) retry).intValue());
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation();
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // Clamping keeps a negative delay from reaching the timer.
        return Flowable.timer(Math.max(0L, delay), unit, scheduler);
    }
}
