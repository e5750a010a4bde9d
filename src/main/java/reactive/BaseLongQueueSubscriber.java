package reactive;

import java.util.concurrent.atomic.AtomicLong;

import queues.SimpleQueue;

/**
 * Subclasses keep their state in the inherited long. offer() is unsupported and always throws.
 */
public abstract class BaseLongQueueSubscriber<T> extends AtomicLong implements SimpleQueue<T> {
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
