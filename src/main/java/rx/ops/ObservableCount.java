package rx.ops;

/**
 * Counts main items and emits the total as a single value when the source completes.
 */
public final class ObservableCount<T> extends ti.y_2<Long> implements aj.c_2<Long> {
    public final ti.u_2<T> source;

    public static final class CountObserver implements ti.w_2<Object>, vi.b {
        public final ti.a0_2<? super Long> downstream;
        public long count;
        public vi.b upstream;

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        public CountObserver(ti.a0_2<? super Long> singleObserver) {
            this.downstream = singleObserver;
        }

        @Override
        public final void onSubscribe(vi.b subscriptionHandle) {
            // The handle is stored and downstream notified only when this check passes.
            if (yi.c_2.g(this.upstream, subscriptionHandle)) {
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
            // Replacing the handle with DISPOSED makes later isDisposed and dispose calls act on
            // that marker.
            this.upstream = yi.c_2.DISPOSED;
            this.downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            this.upstream = yi.c_2.DISPOSED;
            // An empty source emits 0.
            this.downstream.onSuccess(Long.valueOf(this.count));
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
            this.upstream = yi.c_2.DISPOSED;
        }
    }

    public ObservableCount(ti.u_2<T> observableSource) {
        this.source = observableSource;
    }

    @Override
    public final void m(ti.a0_2<? super Long> singleObserver) {
        this.source.subscribe(new CountObserver(singleObserver));
    }

    @Override
    public final ti.p_2<Long> b() {
        return new CountObservable<>(this.source);
    }
}
