/*
 * Consumer callbacks for items of type T, built on the Reactive Streams Subscription type.
 */
package app.reactive;

import org.reactivestreams.Subscription;

public interface Subscriber<T> {
    void onSubscribe(Subscription subscription);

    void onComplete();

    void onError(Throwable throwable);

    void onNext(T item);
}
