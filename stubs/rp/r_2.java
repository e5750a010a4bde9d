// Stand-in for kotlinx.coroutines' internal scope coroutine (minified rp.r_2); only the completion
// call the app's helper makes.
package rp;

public abstract class r_2<T> {
    /** Completes the coroutine with the proposed state; returns the resulting state. */
    public abstract Object Y(Object proposedUpdate);
}
