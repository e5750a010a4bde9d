/*
 * Observable base that adds an abstract subscribeActual overload taking a Disposable consumer, for
 * subclasses to implement.
 */
package rx.base;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public abstract class AbstractSubscribable<T> extends Observable<T> {
    public abstract void subscribeActual(Consumer<? super Disposable> actual);
}
