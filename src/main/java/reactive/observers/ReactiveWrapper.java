package reactive.observers;

import io.reactivex.Single;

/**
 * Starts a Single without waiting for it: start subscribes once and drops the result, and an error
 * goes to RxJavaPlugins' error handler as with a plain subscribe().
 */
public final class ReactiveWrapper {
    public final Single single;

    public ReactiveWrapper(Single single) {
        this.single = single;
    }

    public final void start() {
        this.single.subscribe();
    }
}
