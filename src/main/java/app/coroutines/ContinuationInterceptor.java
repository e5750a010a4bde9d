package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Context element that intercepts continuations.
 */
public interface ContinuationInterceptor extends CoroutineContext.Element {
    int DEFAULT = 0;

    /**
     * Key for the {@link ContinuationInterceptor} instance in the coroutine context.
     */
    public static final class Key implements CoroutineContext.Key<ContinuationInterceptor> {
        /**
         * The single shared key for looking up the interceptor in a context.
         */
        public static final Key instance = new Key();
    }

    public abstract <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

    public abstract void releaseInterceptedContinuation(Continuation<?> continuation);
}
