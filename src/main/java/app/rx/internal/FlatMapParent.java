package app.rx.internal;

/**
 * Parent that is notified by an {@link InnerObserver}.
 *
 * @param <T> the element type of the inner observer
 */
public interface FlatMapParent<T> {
}
