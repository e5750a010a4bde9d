/*
 * Single-method interface for attaching a Subscriber of T or any of its supertypes.
 */
package app.reactive;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
