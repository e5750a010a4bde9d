/*
 * Single that counts the items of an Observable source and emits the total when the source
 * completes. Each subscriber gets its own CountObserver, which increments a counter per item,
 * forwards an error unchanged and, on completion, emits the count; a source that completes empty
 * gives 0. fuseToObservable lets the library swap in its own counting Observable over the same
 * source.
 */
package rx.ops;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.FuseToObservable;

public final class ObservableCount<T> extends Single<Long> implements FuseToObservable<Long> {
    public final ObservableSource<T> source;

    public static final class CountObserver implements Observer<Object>, Disposable {
        public final SingleObserver<? super Long> downstream;
        /**
         * Touched only from onNext and onComplete, which the source calls one after another, so no
         * atomic is needed.
         */
        public long count;
        public Disposable upstream;

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        public CountObserver(SingleObserver<? super Long> singleObserver) {
            this.downstream = singleObserver;
        }

        @Override
        public final void onSubscribe(Disposable subscriptionHandle) {
            // validate rejects a second subscription, so downstream gets onSubscribe only once.
            if (DisposableHelper.validate(this.upstream, subscriptionHandle)) {
                this.upstream = subscriptionHandle;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(Object obj) {
            this.count++;
        }

        @Override
        public final void onError(Throwable th) {
            // Marking upstream DISPOSED on a terminal signal makes isDisposed report true
            // afterwards without holding the old Disposable.
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onSuccess(Long.valueOf(this.count));
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }
    }

    public ObservableCount(ObservableSource<T> observableSource) {
        this.source = observableSource;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super Long> singleObserver) {
        this.source.subscribe(new CountObserver(singleObserver));
    }

    @Override
    public final Observable<Long> fuseToObservable() {
        return new io.reactivex.internal.operators.observable.ObservableCount<>(this.source);
    }
}
