/*
 * Wraps a delegate continuation so it is resumed at most once, and lets the caller take a result
 * that arrives before it suspends. The result field starts as UNDECIDED and is changed only by
 * compare-and-set, so whichever of resumeWith and getOrThrow runs first decides the outcome. If
 * resumeWith wins, the value is stored and getOrThrow returns it directly. If getOrThrow wins, the
 * field becomes COROUTINE_SUSPENDED, and a later resumeWith flips it to RESUMED and forwards the
 * result to the delegate.
 */
package app.coroutines;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Wraps the provided continuation so that it is resumed at most once.
 */
public final class SafeContinuation<T> implements Continuation<T>, CoroutineStackFrame {
    /**
     * Both resumeWith and getOrThrow change the volatile result field through this updater with
     * compare-and-set instead of a lock.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final AtomicReferenceFieldUpdater<SafeContinuation<?>, Object> resultUpdater =
            (AtomicReferenceFieldUpdater) AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");

    private volatile Object result;
    public final Continuation<T> delegate;

    public final Object getOrThrow() {
        Object result = this.result;
        if (result == CoroutineSingletons.UNDECIDED) {
            if (SafeContinuation.resultUpdater.compareAndSet(this,
                    CoroutineSingletons.UNDECIDED,
                    CoroutineSingletons.COROUTINE_SUSPENDED))
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            // The compare-and-set fails only when resumeWith stored a value in between, so the
            // field is read again and that value is returned or thrown below.
            result = this.result;
        }
        if (result == CoroutineSingletons.RESUMED) {
            return CoroutineSingletons.COROUTINE_SUSPENDED; // already called resume
        } else if (result instanceof Result.Failure)
            throw sneakyThrow(((Result.Failure) result).exception);
        else {
            return result; // either COROUTINE SUSPENDED or data
        }
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        // The delegate is exposed as the caller frame only when it is itself a stack frame, which
        // lets coroutine stack traces link through this wrapper.
        return (this.delegate instanceof CoroutineStackFrame) ? (CoroutineStackFrame) this.delegate : null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final void resumeWith(Object result) {
        // A failed compare-and-set means another thread changed the field, so the loop re-reads it
        // and takes the matching branch.
        do {
            Object cur = this.result;
            if (cur == CoroutineSingletons.UNDECIDED) {
                if (SafeContinuation.resultUpdater.compareAndSet(this,
                        CoroutineSingletons.UNDECIDED, result)) {
                    return;
                }
            } else if (cur == CoroutineSingletons.COROUTINE_SUSPENDED) {
                if (SafeContinuation.resultUpdater.compareAndSet(this,
                        CoroutineSingletons.COROUTINE_SUSPENDED, CoroutineSingletons.RESUMED)) {
                    this.delegate.resumeWith(result);
                    return;
                }
            } else {
                // Any value other than the two markers means a result was already stored or
                // forwarded, so a second resume is rejected.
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
        this.result = CoroutineSingletons.UNDECIDED;
    }

    public SafeContinuation() {
        throw null;
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
