/*
 * Abstract base whose subclasses start with a Unit value and a pending continuation.
 */
package app.lazy;

import app.continuations.PendingContinuation;

public abstract class CoroutineBase<T, R> {
    public abstract void startCoroutine(UnitValue unit, PendingContinuation continuation);
}
