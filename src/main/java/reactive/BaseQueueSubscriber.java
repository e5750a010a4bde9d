/*
 * Base for queue subscriptions that keep an int state in the inherited AtomicInteger. Both offer
 * overloads always throw, so callers may poll these queues but never fill them.
 */
package reactive;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.internal.fuseable.QueueSubscription;

public abstract class BaseQueueSubscriber<T> extends AtomicInteger implements QueueSubscription<T> {
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(T value, T otherValue) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
