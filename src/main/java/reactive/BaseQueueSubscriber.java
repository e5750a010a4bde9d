package reactive;

import java.util.concurrent.atomic.AtomicInteger;

import queues.SimpleQueue;

/**
 * Subclasses keep their state in the inherited int. offer() is unsupported and always throws.
 */
public abstract class BaseQueueSubscriber<T> extends AtomicInteger implements SimpleQueue<T> {
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
