/*
 * Continuation that records what it is started with and what it is resumed with, without running
 * anything itself. startCoroutine stores the given continuation as completion and the unit as
 * result. resumeWith later drops completion and keeps the passed result in outcome. Its context is
 * always the empty coroutine context.
 */
package app.lazy;

import app.continuations.PendingContinuation;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function3;

public final class ContinuationImpl<T, R> extends CoroutineBase<T, R> implements Continuation<R> {

    public Continuation<Object> completion;
    public Function3<? super CoroutineBase<?, ?>, Object, ? super Continuation<Object>, ? extends Object> transform;
    public Object result;
    public Object outcome;

    @Override
    public final void startCoroutine(UnitValue unit, PendingContinuation continuation) {
            completion = continuation;
            result = unit;
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        completion = null;
        outcome = result;
    }
}
