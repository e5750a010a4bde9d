package time;

import java.util.Date;

/**
 * Wall-clock time for transfer bookkeeping (task start times).
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * Current time in epoch milliseconds.
     */
    public static long currentTimeMillis() {
        return new Date().getTime();
    }
}
