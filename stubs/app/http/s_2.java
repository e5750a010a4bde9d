// Stand-in for kotlinx.coroutines' internal CompletedExceptionally (minified app.http.s_2): a
// completion state that carries the failure.
package app.http;

public class s_2 {
    /** The failure. */
    public final Throwable a;
    /** Whether the failure was already handled. */
    public final boolean handled;

    public s_2(Throwable cause, boolean handled) {
        this.a = cause;
        this.handled = handled;
    }
}
