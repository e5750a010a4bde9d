/*
 * Serializes values to one downstream observer using a work-in-progress counter and a queue. A
 * thread that finds no one else working emits directly; otherwise it queues the value, and
 * whichever thread moved the counter from zero runs QueueDrainHelper.drainLoop. accept is the
 * per-value hook used for delivery.
 */
package app.rx.internal;

import base.InflaterExt;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.QueueDrainHelper;
import io.reactivex.internal.fuseable.SimplePlainQueue;
import io.reactivex.observers.SerializedObserver;
import io.reactivex.internal.queue.MpscLinkedQueue;
import io.reactivex.Observer;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base observer that serializes emissions through a queue-drain loop.
 *
 * @param <T> the observed value type
 * @param <U> the queued value type
 * @param <V> the downstream value type
 */
public abstract class QueueDrainObserver<T, U, V> extends InflaterExt implements Observer<T> {

    public final Observer<? super V> downstream;

    public final SimplePlainQueue<U> queue;

    /**
     * Counts pending work; only the thread that raises it from 0 may emit or drain.
     */
    public final AtomicInteger wip = new AtomicInteger();

    public volatile boolean cancelled;

    public volatile boolean done;

    public Throwable error;

    public QueueDrainObserver(SerializedObserver actual, MpscLinkedQueue queue) {
        super(2);
        this.downstream = actual;
        this.queue = queue;
    }

    public void accept(Object value, Observer observer) {

    }

    public final boolean enter() {
        return wip.getAndIncrement() == 0;
    }

    public final boolean tryEnter() {
        // Reading get first skips the compare-and-set when another thread is already working.
        return wip.get() == 0 && wip.compareAndSet(0, 1);
    }

    public final void emitOrQueue(Collection v, Disposable d) {
        final Observer<? super V> s = downstream;
        final SimplePlainQueue<U> q = queue;

        if (tryEnter()) {
            accept(v, s);
            // A non-zero result means other threads queued values while this one was emitting, so
            // this thread goes on to drain them.
            if (wip.addAndGet(-1) == 0) {
                return;
            }
        } else {
            q.offer((U) v);
            if (!enter()) {
                return;
            }
        }
        QueueDrainHelper.drainLoop(q, s, false, d, this);
    }

    public final void emitOrQueueWhenEmpty(Collection v, Disposable d) {
        final Observer<? super V> s = downstream;
        final SimplePlainQueue<U> q = queue;

        // Direct emission is allowed only when nothing is queued, which keeps the order: with A
        // still queued, B is queued behind A and the drain loop emits A, then B.
        if (tryEnter()) {
            if (q.isEmpty()) {
                accept(v, s);
                if (wip.addAndGet(-1) == 0) {
                    return;
                }
            } else {
                q.offer((U) v);
            }
        } else {
            q.offer((U) v);

            if (!enter()) {
                return;
            }
        }

        QueueDrainHelper.drainLoop(q, s, false, d, this);
    }
}
