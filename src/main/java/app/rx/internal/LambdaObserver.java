/*
 * Observer that hands each signal to one of four callbacks and also serves as the Disposable for
 * its own subscription. The reference holds the upstream Disposable until a terminal signal swaps
 * in the DISPOSED marker. After that, later signals are dropped and the completion or error
 * callback runs at most once.
 */
package app.rx.internal;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.atomic.AtomicReference;

public final class LambdaObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
    public final Consumer<? super T> onNextConsumer;
    public final Consumer<? super Throwable> onErrorConsumer;
    public final Action onCompleteAction;
    public final Consumer<? super Disposable> onSubscribeConsumer;

    public LambdaObserver(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onCompleteAction,
                          Consumer<? super Disposable> onSubscribe) {
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onCompleteAction;
        this.onSubscribeConsumer = onSubscribe;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        // Disposed means the reference holds the DISPOSED marker itself, not that the stored
        // upstream was disposed.
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onComplete() {
        if (!isDisposed()) {
            // The marker is set before the callback runs, so a signal arriving during or after the
            // callback finds the observer disposed.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                RxJavaPlugins.onError(t);
            }
        }
    }

    @Override
    public final void onError(Throwable t) {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);

            try {
                onErrorConsumer.accept(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(new CompositeException(t, ex));
            }
        } else {
            // An error that arrives after termination cannot reach the callback, so it goes to the
            // global handler instead.
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public final void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(t);
            } catch (Throwable ex) {
                // If the value callback throws, the upstream is cancelled through get(). get()
                // still returns the upstream rather than the marker, so onError finds the observer
                // not yet disposed and delivers the exception to the error callback.
                Exceptions.throwIfFatal(ex);
                get().dispose();
                onError(ex);
            }
        }
    }

    @Override
    public final void onSubscribe(Disposable s) {
        if (DisposableHelper.setOnce(this, s)) {
            try {
                // The callback receives this observer rather than s, so disposing it from there
                // also marks this observer disposed.
                onSubscribeConsumer.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                s.dispose();
                onError(ex);
            }
        }
    }
}
