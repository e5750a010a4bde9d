package app.download;

import dj.t_2;

import java.util.concurrent.TimeUnit;

import ti.x_2;

public final class BackoffDelayFunction implements xi.o_2 {

    // Waits 2^retry seconds
    @Override
    public final Object apply(Object retry) throws Exception {
        // The delay doubles per retry. Example: retry 3 waits 8 seconds.
        long delay = (long) Math.pow(2.0, ((Integer) retry).intValue());
        TimeUnit unit = TimeUnit.SECONDS;
        x_2 scheduler = rj.a_2.b;
        zi.b.b(unit, "unit is null");
        zi.b.b(scheduler, "scheduler is null");
        // Negative delays are clamped to zero.
        return new t_2(Math.max(0L, delay), unit, scheduler);
    }
}
