package np;

import app.http.i0_2;
import app.http.l0_2;
import app.http.o1_2;
import app.http.s0_2;

/**
 * Subclasses get delayed scheduling from i0_2.a rather than implementing it themselves.
 */
@SuppressWarnings("unused")
public abstract class e_2
        extends o1_2
        implements l0_2 {
    // Delegates delayed tasks to the shared delay implementation.
    @Override
    public s0_2 e(long delayMillis, Runnable task, km.f_2 context) {
      return  i0_2.a.e(delayMillis, task, context);
    }
}
