package app.delegates;

import reflection.PropertyReference;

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
    V getValue(T thisRef, PropertyReference<?> property);
    void setValue(T thisRef, PropertyReference<?> property, V value);
}
