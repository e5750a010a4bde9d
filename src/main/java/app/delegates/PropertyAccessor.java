package app.delegates;

/**
 * Marker supertype for property delegates.
 */
public interface PropertyAccessor<T, V> {
}
