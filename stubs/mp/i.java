// Stand-in for kotlinx.coroutines' internal job-state helpers (minified mp.i): the "waiting for
// children" marker and the unboxing of a completed state.
package mp;

public final class i {
    /** Marker state: the coroutine completes only after its children. */
    public static final Object c = new Object();

    private i() {
    }

    /** The final value of a completed state; states here are never boxed, so it is the state itself. */
    public static Object a(Object state) {
        return state;
    }
}
