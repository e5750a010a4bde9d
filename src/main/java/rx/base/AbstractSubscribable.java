package rx.base;

import reactive.Flowable;

import subscriptions.SubscriptionHandle;

import functions.Consumer2;

public abstract class AbstractSubscribable<T> extends Flowable<T> {
    /**
     * Subclasses implement the subscription logic for the given consumer.
     */
    public abstract void subscribeActual(Consumer2<? super SubscriptionHandle> actual);
}
