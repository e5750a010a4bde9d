/*
 * Base for lists whose subclasses supply count() and removeAt(int); size() and remove(int) are
 * final, so a subclass cannot change them directly and must override the two abstract methods
 * instead.
 */
package app.collections;

import java.util.AbstractList;
import java.util.List;

import kotlin.jvm.internal.markers.KMutableList;

/**
 * Routes size() and remove(int) to count() and removeAt(int).
 */
public abstract class AbstractIndexedList<E> extends AbstractList<E> implements List<E>, KMutableList {

    @Override
    public final E remove(int index) {
        return removeAt(index);
    }

    @Override
    public final int size() {
        return count();
    }

    public abstract int count();

    public abstract E removeAt(int index);
}
