/*
 * Subscription that delivers one fixed value and then completes, either on the first positive
 * request or through a single poll in sync fusion. The inherited int holds the state: 0 not yet
 * emitted, 1 emitted or cleared, 2 cancelled.
 */
package reactive;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.internal.fuseable.QueueSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscriber;

public final class ScalarSubscription<T> extends AtomicInteger implements QueueSubscription<T> {
    public final Subscriber<? super T> downstream;
    public final T value;

    public ScalarSubscription(Subscriber<? super T> subscriber, T value) {
        this.downstream = subscriber;
        this.value = value;
    }

    @Override
    public final int requestFusion(int mode) {
        // Sync fusion is granted only when asked and keeps the state; poll() then yields the value
        // once.
        return mode & 1;
    }

    @Override
    public final void cancel() {
        lazySet(2);
    }

    @Override
    public final void clear() {
        lazySet(1);
    }

    @Override
    public final boolean isEmpty() {
        // Reports empty as soon as the value has been taken, cleared or cancelled.
        return get() != 0;
    }

    @Override
    public final T poll() {
        if (get() == 0) {
            lazySet(1);
            return this.value;
        }
        return null;
    }

    @Override
    public final void request(long count) {
        // Only the first valid request wins the swap from 0 to 1, so request(5) followed by
        // request(3) emits once. A cancel made inside onNext sets 2 and suppresses onComplete.
        if (!SubscriptionHelper.validate(count) || !compareAndSet(0, 1)) {
            return;
        }
        T current = this.value;
        Subscriber<? super T> subscriber = this.downstream;
        subscriber.onNext(current);
        if (get() != 2) {
            subscriber.onComplete();
        }
    }

    @Override
    public final boolean offer(T newValue) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(T value, T otherValue) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
