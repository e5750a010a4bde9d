package app.lazy;

import app.continuations.PendingContinuation;
import app.coroutines.Continuation;
import app.coroutines.CoroutineContext;
import app.coroutines.EmptyContext;
import app.functions.TriFunction;
import app.suspension.SuspensionMarker;

public final class ContinuationImpl<T, R> extends CoroutineBase<T, R> implements Continuation<R> {

    public Continuation<Object> completion;
    public TriFunction<? super CoroutineBase<?, ?>, Object, ? super Continuation<Object>, ? extends Object> transform;
    public Object result;
    public Object outcome;

    @Override
    public final void startCoroutine(UnitValue unit, PendingContinuation continuation) {
            // Only stores the continuation and argument; nothing runs here.
            completion = continuation;
            result = unit;
            SuspensionMarker suspended = SuspensionMarker.COROUTINE_SUSPENDED;
    }

    @Override
    public final CoroutineContext getContext() {
        // Always uses the empty context.
        return EmptyContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        // Drops the completion reference and keeps the delivered result in outcome.
        completion = null;
        outcome = result;
    }
}
