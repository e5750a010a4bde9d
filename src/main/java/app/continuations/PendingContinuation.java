package app.continuations;

import kotlin.coroutines.Continuation;

/**
 * The continuation a coroutine is started with and resumes when it ends.
 */
public interface PendingContinuation extends Continuation<Object> {
}
