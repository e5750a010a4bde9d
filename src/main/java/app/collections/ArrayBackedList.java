/*
 * Presents a wrapped list in reverse order. Every position the caller passes is translated through
 * CollectionUtils2 before it reaches delegate, and iterators walk delegate backwards through
 * ReversedListIterator.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class ArrayBackedList<T> extends AbstractIndexedList<T> {
    /**
     * The constructor stores the given ArrayList by reference, so later changes to that list show
     * through this view, and writes through this view reach it.
     */
    public final List<T> delegate;

    public ArrayBackedList(ArrayList<T> delegate) {
        super();
        this.delegate = delegate;
    }

    public final void add(int location, T element) {
        // Insertion maps its position with reversedPosition, whereas get, set and removeAt use
        // reversedIndex.
        final int index = CollectionUtils2.reversedPosition(location, this);
        this.delegate.add(index, element);
    }

    public final void clear() {
        this.delegate.clear();
    }

    public final int count() {
        return this.delegate.size();
    }

    public final T removeAt(int location) {
        final int index = CollectionUtils2.reversedIndex(location, this);
        return this.delegate.remove(index);
    }

    public final T get(int location) {
        final int index = CollectionUtils2.reversedIndex(location, this);
        return this.delegate.get(index);
    }

    public final Iterator<T> iterator() {
        // Starts at view position 0, and each next() steps the delegate iterator backwards.
        return new ReversedListIterator<>(this, 0);
    }

    public final ListIterator<T> listIterator() {
        return new ReversedListIterator<>(this, 0);
    }

    public final T set(int location, T element) {
        final int index = CollectionUtils2.reversedIndex(location, this);
        return this.delegate.set(index, element);
    }

    public final ListIterator<T> listIterator(int location) {
        return new ReversedListIterator<>(this, location);
    }
}
