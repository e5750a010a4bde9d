/*
 * Inner subscriber used by ConcatMapEagerObservable's main observer. Each inner source's values
 * land in that source's own queue, and every signal asks the parent to drain. On subscribe it
 * tries to adopt the upstream's queue through operator fusion, and otherwise creates a
 * single-producer queue sized from prefetch.
 */
package app.rx.internal;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.internal.fuseable.QueueFuseable;
import io.reactivex.internal.fuseable.SimpleQueue;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.queue.SpscArrayQueue;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.Observer;
import rx.ops.ConcatMapEagerObservable;
import io.reactivex.internal.util.ErrorMode;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class InnerObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
    public final FlatMapParent<T> parent;
    public final int prefetch;
    /**
     * Volatile, so a value set on the inner source's thread is seen by other threads, such as one
     * draining the parent.
     */
    public volatile boolean done;
    /**
     * 0 when no fusion was agreed, 1 for synchronous fusion and 2 for asynchronous fusion, as
     * returned by requestFusion.
     */
    public int fusionMode;
    public SimpleQueue<T> queue;

    public InnerObserver(FlatMapParent<T> parent, int prefetch) {
        this.parent = parent;
        this.prefetch = prefetch;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public final void onComplete() {
        ConcatMapEagerObservable.MainObserver p = (ConcatMapEagerObservable.MainObserver) parent;
        done = true;
        p.drain();
    }

    @Override
    public final void onError(Throwable t) {
        ConcatMapEagerObservable.MainObserver p = (ConcatMapEagerObservable.MainObserver) parent;
        if (ExceptionHelper.addThrowable(p.errors, t)) {
            if (p.errorMode == ErrorMode.IMMEDIATE) {
                p.upstream.dispose();
            }
            done = true;
            p.drain();
        } else {
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public final void onNext(T t) {
        // fused sources fill the queue themselves, so only the drain is signalled
        ConcatMapEagerObservable.MainObserver p = (ConcatMapEagerObservable.MainObserver) parent;
        if (fusionMode == 0) {
            queue.offer(t);
        }
        p.drain();
    }

    @Override
    public final void onSubscribe(Disposable s) {
        if (DisposableHelper.setOnce(this, s)) {
            // try to take over the upstream's own queue
            if (s instanceof QueueDisposable) {
                QueueFuseable f = (QueueDisposable) s;
                int m = f.requestFusion(3);
                // Synchronous fusion: the adopted queue already holds every value, so the source
                // counts as finished and one drain can empty it.
                if (m == 1) {
                    fusionMode = m;
                    queue = f;
                    done = true;
                    ConcatMapEagerObservable.MainObserver p = (ConcatMapEagerObservable.MainObserver) parent;
                    done = true;
                    p.drain();
                    return;
                }
                // Asynchronous fusion: the adopted queue stays open, and completion still arrives
                // through onComplete.
                if (m == 2) {
                    fusionMode = m;
                    queue = f;
                    return;
                }
            }

            // a positive prefetch gets an unbounded linked queue, otherwise a bounded array queue
            int p = -prefetch;
            // For example, prefetch 16 gives p = -16 and a linked queue that grows in chunks of
            // 16, while prefetch -8 gives p = 8 and an array queue bounded to 8.
            queue = p < 0 ? new SpscLinkedArrayQueue<>(-p) : new SpscArrayQueue<>(p);
        }
    }
}
