package app.delegates;

import kotlin.reflect.KProperty;

/**
 * Delegate for a property that can be read and written.
 *
 * @param <T> the type of the object that owns the property
 * @param <V> the type of the property
 */
public interface PropertyDelegate<T, V> extends PropertyAccessor<T, V> {
    /**
     * Called for each read and write of the delegated property that thisRef owns.
     */
    V getValue(T thisRef, KProperty<?> property);
    void setValue(T thisRef, KProperty<?> property, V value);
}
