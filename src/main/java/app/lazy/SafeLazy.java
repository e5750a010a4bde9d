/*
 * Thread-safe lazy value. Field b holds either the UNINITIALIZED_VALUE sentinel or the computed
 * result, and initializer holds the code that computes it. Several threads may run the initializer
 * at once, but an atomic compare-and-set lets only the first result into b, and every caller
 * returns that one.
 */
package app.lazy;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

public final class SafeLazy<T> implements Lazy<T>, Serializable {
    // Поле "b" ищется по имени, переименовывать его нельзя.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final AtomicReferenceFieldUpdater<SafeLazy<?>, Object> valueUpdater = (AtomicReferenceFieldUpdater) AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "b");
    public volatile Function0<? extends T> initializer;
    public volatile Object b;

    @Override
    @SuppressWarnings("unchecked")
    public final T getValue() {
        Object current = b;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;

        if (current != uninitialized)
            return (T) current;

        Function0<? extends T> init = this.initializer;
        if (init != null) {
            // Runs without any lock, so concurrent callers can each compute a value; those that
            // lose the race discard theirs.
            T newValue = init.invoke();

            // Retries only while b still holds the sentinel; once another thread has stored a
            // value, the loop ends and that value is read from b.
            do {
                if (valueUpdater.compareAndSet(this, uninitialized, newValue)) {
                    // A later caller that finds the initializer null skips computing and reads b
                    // directly.
                    this.initializer = null;
                    return newValue;
                }
            } while (valueUpdater.get(this) == uninitialized);

        }

        return (T) b;
    }

    @Override
    public final boolean isInitialized() {
        return b != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final String toString() {
        return b != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    /**
     * Serialization hook: the object is written as an InitializedLazy holding the value, so
     * serializing forces initialization.
     */
    private final Object writeReplace() {
        return new InitializedLazy<>(getValue());
    }

    public SafeLazy() {
        throw null;
    }

    public SafeLazy(int i) {}
}
