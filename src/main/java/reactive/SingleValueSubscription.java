/*
 * Subscription that hands a single value, given later through emit or onSuccess, to a Reactive
 * Streams subscriber, whether the value or the first request arrives first. The inherited int is
 * the state: 0 idle, 1 value held awaiting request, 2 requested awaiting value, 3 delivered, 4
 * cancelled. Async fusion adds 8 ready, 16 value waiting for poll, and 32 consumed.
 */
package reactive;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscriber;

public class SingleValueSubscription<T> extends BaseQueueSubscriber<T> {
    public final Subscriber<? super T> downstream;
    /**
     * Holds the value between emit and delivery; request, poll, clear and cancel null it.
     */
    public T value;

    public SingleValueSubscription(Subscriber<? super T> subscriber) {
        this.downstream = subscriber;
    }

    @Override
    public final int requestFusion(int mode) {
        // Fusion is accepted only when async mode is asked. From then on emit() parks the value for
        // poll().
        if ((mode & 2) != 0) {
            lazySet(8);
            return 2;
        }
        return 0;
    }

    @Override
    public final void clear() {
        lazySet(32);
        this.value = null;
    }

    public final void emit(T newValue) {
        int state = get();
        do {
            Subscriber<? super T> subscriber = this.downstream;
            if (state == 8) {
                this.value = newValue;
                lazySet(16);
                subscriber.onNext(newValue);
                if (get() != 4) {
                    subscriber.onComplete();
                    return;
                }
                return;
            }
            // States 1, 3, 4, 16 and 32 mean a value was already taken or the subscription was
            // cancelled, so later values are dropped.
            if ((state & ~2) != 0) {
                return;
            }
            if (state == 2) {
                lazySet(3);
                subscriber.onNext(newValue);
                if (get() != 4) {
                    subscriber.onComplete();
                    return;
                }
                return;
            }
            this.value = newValue;
            // With no request yet, the value is parked in state 1. A failed swap means request or
            // cancel raced in, so the state is read again: 2 loops back to deliver, and 4 leaves
            // the loop and drops the value.
            if (compareAndSet(0, 1)) {
                return;
            } else {
                state = get();
            }
        } while (state != 4);
        this.value = null;
    }

    @Override
    public void cancel() {
        // State 4 stops emit and request from delivering anything more.
        set(4);
        this.value = null;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 16;
    }

    public void onSuccess(T newValue) {
        emit(newValue);
    }

    @Override
    public final T poll() {
        if (get() == 16) {
            lazySet(32);
            T current = this.value;
            this.value = null;
            return current;
        }
        return null;
    }

    @Override
    public final void request(long count) {
        if (SubscriptionHelper.validate(count)) {
            // If the swap to 2 fails, emit parked a value or cancel ran in between, so the loop
            // reads the state again.
            do {
                int state = get();
                // Any state besides 0 and 1 means the value was already delivered or requested, or
                // the subscription is cancelled or fused, so extra requests are ignored.
                if ((state & (-2)) != 0) {
                    return;
                }
                if (state == 1) {
                    if (compareAndSet(1, 3)) {
                        T current = this.value;
                        if (current != null) {
                            this.value = null;
                            Subscriber<? super T> subscriber = this.downstream;
                            subscriber.onNext(current);
                            if (get() != 4) {
                                subscriber.onComplete();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
            } while (!compareAndSet(0, 2));
        }
    }
}
