/** Stand-in for n2.a_2 (Facebook SDK ANR detector, minified): no executor and no check task. */
package n2;

import java.util.concurrent.ScheduledExecutorService;

public final class a_2 {

    /** Executor of the periodic check; none here. */
    public static ScheduledExecutorService b;

    /** The periodic check; none here. */
    public static Runnable d;
}
