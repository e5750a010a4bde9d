package io.realm;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the app's use cases (an app class, not part of Realm). b builds the work as a Single for
 * the given args; execute runs it on the io scheduler and hands the value or the error to the
 * callback on the main thread; l drops every run still pending.
 */
public abstract class z_2 {

    public final CompositeDisposable disposables = new CompositeDisposable();

    public abstract Single b(Object... args);

    /**
     * b is called here on the caller's thread, so wrong args fail before anything is subscribed.
     */
    public final void execute(BiConsumer callback, Object... args) {
        Single single = b(args);
        this.disposables.add(single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback));
    }

    /**
     * Disposes the pending runs; callbacks of those runs are not called. The use case can be
     * executed again afterwards.
     */
    public final void l() {
        this.disposables.clear();
    }

}
