package rx.ops;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.consent.ErrorLogger;

/**
 * Mirrors the main source until the other source emits or terminates; the other source's first
 * item or completion completes the output, and its error is passed on.
 */
public final class ObservableTakeUntil<T, U> extends ObservableWithUpstream {
    public final ti.u_2<? extends U> other;

    public ObservableTakeUntil(ti.u_2<T> observableSource, ti.u_2<? extends U> observableSource2) {
        super(observableSource);
        this.other = observableSource2;
    }

    @Override
    public final void subscribeActual(ti.w_2<? super T> observer) {
        TakeUntilMainObserver<T, U> takeUntilMainObserver = new TakeUntilMainObserver<>(observer);
        // Downstream gets the disposable before either source is subscribed, and the other source
        // is subscribed before the main one, so an early signal from it can end the sequence
        // before any main item arrives.
        observer.onSubscribe(takeUntilMainObserver);
        this.other.subscribe(takeUntilMainObserver.otherObserver);
        ((ti.u_2) this.source).subscribe(takeUntilMainObserver);
    }

    /**
     * Main and other paths hand this same instance and the same errors object to ErrorLogger for
     * every signal.
     */
    public static final class TakeUntilMainObserver<T, U> extends AtomicInteger implements ti.w_2<T>, vi.b {
        public final ti.w_2<? super T> downstream;
        public final mj.c_2 errors;
        public final TakeUntilMainObserver<T, U>.OtherObserver otherObserver;
        public final AtomicReference<vi.b> upstream = new AtomicReference<>();

        // Completes the main sequence as soon as the other source signals.
        public final class OtherObserver extends AtomicReference<vi.b> implements ti.w_2<U> {
            @Override
            public final void onComplete() {
                yi.c_2.a(TakeUntilMainObserver.this.upstream);
                ErrorLogger.onComplete(TakeUntilMainObserver.this.downstream, TakeUntilMainObserver.this, TakeUntilMainObserver.this.errors);
            }

            @Override
            public final void onSubscribe(vi.b subscriptionHandle) {
                yi.c_2.f(this, subscriptionHandle);
            }

            @Override
            public final void onError(Throwable th) {
                yi.c_2.a(TakeUntilMainObserver.this.upstream);
                ErrorLogger.onError(TakeUntilMainObserver.this.downstream, th, TakeUntilMainObserver.this, TakeUntilMainObserver.this.errors);
            }

            @Override
            public final void onNext(U u) {
                // Disposes its own subscription first, then the main upstream, so neither source
                // signals after completion.
                yi.c_2.a(this);
                yi.c_2.a(TakeUntilMainObserver.this.upstream);
                ErrorLogger.onComplete(TakeUntilMainObserver.this.downstream, TakeUntilMainObserver.this, TakeUntilMainObserver.this.errors);
            }
        }

        @Override
        public final boolean isDisposed() {
            // Reports only the main upstream's state.
            return yi.c_2.b(this.upstream.get());
        }

        public TakeUntilMainObserver(ti.w_2<? super T> observer) {
            this.downstream = observer;
            this.otherObserver = new OtherObserver();
            this.errors = new mj.c_2();
        }

        @Override
        public final void onSubscribe(vi.b subscriptionHandle) {
            yi.c_2.f(this.upstream, subscriptionHandle);
        }

        @Override
        public final void onNext(T t) {
            ErrorLogger.onNext(this.downstream, t, this, this.errors);
        }

        @Override
        public final void onError(Throwable th) {
            // Terminating the main sequence disposes the other observer so it cannot signal
            // afterwards.
            yi.c_2.a(this.otherObserver);
            ErrorLogger.onError(this.downstream, th, this, this.errors);
        }

        @Override
        public final void onComplete() {
            yi.c_2.a(this.otherObserver);
            ErrorLogger.onComplete(this.downstream, this, this.errors);
        }

        @Override
        public final void dispose() {
            yi.c_2.a(this.upstream);
            yi.c_2.a(this.otherObserver);
        }
    }
}
