package app.coroutines;

import app.lazy.k;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Wraps the provided continuation so that it is resumed at most once.
 */
public final class SafeContinuation<T> implements Continuation<T>, mm.d_2 {
    /**
     * The updater works only because `result` is a volatile field with exactly that name.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final AtomicReferenceFieldUpdater<SafeContinuation<?>, Object> resultUpdater =
            (AtomicReferenceFieldUpdater) AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");

    /**
     * Holds UNDECIDED, COROUTINE_SUSPENDED, RESUMED, a value or a failure wrapper. It changes only
     * by compare-and-set.
     */
    private volatile Object result;
    public final Continuation<T> delegate;

    public final Object getOrThrow() {
        Object result = this.result;
        if (result == lm.a_2.UNDECIDED) {
            // With no result yet, marks the continuation suspended, so a later `resumeWith`
            // forwards to the delegate instead of storing.
            if (SafeContinuation.resultUpdater.compareAndSet(this,
                    lm.a_2.UNDECIDED,
                    lm.a_2.COROUTINE_SUSPENDED))
                return lm.a_2.COROUTINE_SUSPENDED;
            // The compare-and-set lost to `resumeWith`, so the stored result is read again.
            result = this.result;
        }
        if (result == lm.a_2.RESUMED) {
            return lm.a_2.COROUTINE_SUSPENDED; // already called resume
        } else if (result instanceof k.a_2)
            throw sneakyThrow(((k.a_2) result).a);
        else {
            return result; // either COROUTINE SUSPENDED or data
        }
    }

    @Override
    public final mm.d_2 getCallerFrame() {
        return (this.delegate instanceof mm.d_2) ? (mm.d_2) this.delegate : null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final void resumeWith(Object result) {
        // Loops whenever a compare-and-set loses to a concurrent `getOrThrow`.
        do {
            Object cur = this.result;
            if (cur == lm.a_2.UNDECIDED) {
                // Resumed before `getOrThrow`, so the result is stored for `getOrThrow` to return
                // directly.
                if (SafeContinuation.resultUpdater.compareAndSet(this,
                        lm.a_2.UNDECIDED, result)) {
                    return;
                }
            } else if (cur == lm.a_2.COROUTINE_SUSPENDED) {
                // The caller already suspended. The state is marked RESUMED so the delegate is
                // resumed exactly once.
                if (SafeContinuation.resultUpdater.compareAndSet(this,
                        lm.a_2.COROUTINE_SUSPENDED, lm.a_2.RESUMED)) {
                    this.delegate.resumeWith(result);
                    return;
                }
            } else {
                // Reached on any second resume.
                throw (new IllegalStateException("Already resumed"));
            }
        } while (true);
    }

    @Override
    public final String toString() {
        return String.format("SafeContinuation for %s", this.delegate);
    }

    @SuppressWarnings("unchecked")
    public SafeContinuation(final Continuation<? super T> delegate) {
        this.delegate = (Continuation<T>) delegate;
        this.result = lm.a_2.UNDECIDED;
    }

    public SafeContinuation() {
        // This constructor always throws.
        throw null;
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
