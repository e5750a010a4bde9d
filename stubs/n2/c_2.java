/** Stand-in for n2.c_2 (Facebook SDK ANR handler, minified); does nothing. */
package n2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class c_2 {

    /** Set once the handler has been enabled. */
    public static final AtomicBoolean a = new AtomicBoolean();

    /** Would send stored ANR reports; none here. */
    public static void a() {
    }
}
