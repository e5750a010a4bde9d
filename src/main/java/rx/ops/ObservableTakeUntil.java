/*
 * Observable that mirrors its source until a second source, other, emits an item or completes; it
 * then completes downstream and disposes the source, and an error from either side ends the
 * sequence with that error. One TakeUntilMainObserver receives the source, and its inner
 * OtherObserver receives the other source. Each disposes the other's subscription when it
 * terminates, and every item and terminal event to downstream goes through HalfSerializer, so the
 * two paths never overlap or deliver more than one terminal event.
 */
package rx.ops;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.HalfSerializer;

public final class ObservableTakeUntil<T, U> extends Observable<T> {
    public final ObservableSource<T> source;
    public final ObservableSource<? extends U> other;

    public ObservableTakeUntil(ObservableSource<T> observableSource, ObservableSource<? extends U> observableSource2) {
        this.source = observableSource;
        this.other = observableSource2;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        TakeUntilMainObserver<T, U> takeUntilMainObserver = new TakeUntilMainObserver<>(observer);
        // downstream gets its Disposable first, so it can cancel before either source starts.
        observer.onSubscribe(takeUntilMainObserver);
        // other is subscribed before the source: if other signals during subscribe, upstream is
        // already DISPOSED and setOnce disposes the source's Disposable as soon as it arrives, so
        // no item is passed on.
        this.other.subscribe(takeUntilMainObserver.otherObserver);
        ((ObservableSource) this.source).subscribe(takeUntilMainObserver);
    }

    /**
     * Main and other paths hand this same instance and the same errors object to HalfSerializer for
     * every signal.
     */
    public static final class TakeUntilMainObserver<T, U> extends AtomicInteger implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public final AtomicThrowable errors;
        /**
         * other's subscription lives in this object's own AtomicReference value, separate from
         * upstream.
         */
        public final TakeUntilMainObserver<T, U>.OtherObserver otherObserver;
        public final AtomicReference<Disposable> upstream = new AtomicReference<>();

        // Completes the main sequence as soon as the other source signals.
        public final class OtherObserver extends AtomicReference<Disposable> implements Observer<U> {
            @Override
            public final void onComplete() {
                DisposableHelper.dispose(TakeUntilMainObserver.this.upstream);
                HalfSerializer.onComplete(TakeUntilMainObserver.this.downstream, TakeUntilMainObserver.this, TakeUntilMainObserver.this.errors);
            }

            @Override
            public final void onSubscribe(Disposable subscriptionHandle) {
                DisposableHelper.setOnce(this, subscriptionHandle);
            }

            @Override
            public final void onError(Throwable th) {
                DisposableHelper.dispose(TakeUntilMainObserver.this.upstream);
                HalfSerializer.onError(TakeUntilMainObserver.this.downstream, th, TakeUntilMainObserver.this, TakeUntilMainObserver.this.errors);
            }

            @Override
            public final void onNext(U u) {
                // Disposing itself first stops further items from other before the source is cut
                // off.
                DisposableHelper.dispose(this);
                DisposableHelper.dispose(TakeUntilMainObserver.this.upstream);
                HalfSerializer.onComplete(TakeUntilMainObserver.this.downstream, TakeUntilMainObserver.this, TakeUntilMainObserver.this.errors);
            }
        }

        @Override
        public final boolean isDisposed() {
            // Checks only upstream, which dispose and every terminal path of other dispose.
            return DisposableHelper.isDisposed(this.upstream.get());
        }

        public TakeUntilMainObserver(Observer<? super T> observer) {
            this.downstream = observer;
            this.otherObserver = new OtherObserver();
            this.errors = new AtomicThrowable();
        }

        @Override
        public final void onSubscribe(Disposable subscriptionHandle) {
            DisposableHelper.setOnce(this.upstream, subscriptionHandle);
        }

        @Override
        public final void onNext(T t) {
            // HalfSerializer drops the item if a terminal event has already been delivered.
            HalfSerializer.onNext(this.downstream, t, this, this.errors);
        }

        @Override
        public final void onError(Throwable th) {
            // The source ended with an error, so the other subscription is released before the
            // error goes down.
            DisposableHelper.dispose(this.otherObserver);
            HalfSerializer.onError(this.downstream, th, this, this.errors);
        }

        @Override
        public final void onComplete() {
            DisposableHelper.dispose(this.otherObserver);
            HalfSerializer.onComplete(this.downstream, this, this.errors);
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this.upstream);
            DisposableHelper.dispose(this.otherObserver);
        }
    }
}
