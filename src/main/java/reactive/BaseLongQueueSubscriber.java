/*
 * Base for queue subscriptions that keep a long state in the inherited AtomicLong; single-value
 * offer always throws, so these queues are only polled.
 */
package reactive;

import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.internal.fuseable.QueueSubscription;

public abstract class BaseLongQueueSubscriber<T> extends AtomicLong implements QueueSubscription<T> {
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
