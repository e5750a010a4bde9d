/*
 * Lazy that is already computed: the constructor argument is returned as is, isInitialized is
 * always true, and toString prints the value, or "null".
 */
package app.lazy;

import java.io.Serializable;

import kotlin.Lazy;

public final class InitializedLazy<T> implements Lazy<T>, Serializable {
    public final T value;

    public InitializedLazy(T t) {
        value = t;
    }

    @Override
    public final T getValue() {
        return value;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
