/*
 * A ListIterator over an ArrayBackedList that drives the delegate's own list iterator in the
 * opposite direction. next and previous swap, hasNext and hasPrevious swap, and the two index
 * methods are mirrored against the last index of the list.
 */
package app.collections;

import java.util.ListIterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class ReversedListIterator<T> implements ListIterator<T>, KMappedMarker {

    public final ArrayBackedList<T> list;
    public final ListIterator<T> iterator;

    public ReversedListIterator(
            final ArrayBackedList<T> list,
            final int index) {
        super();
        this.list = list;
        // The view position is converted to a cursor position in delegate before the delegate
        // iterator is opened there.
        int iteratorIndex = CollectionUtils2.reversedPosition(index, this.list);
        this.iterator = this.list.delegate.listIterator(iteratorIndex);
    }

    public final void add(T element) {
        iterator.add(element);
        // Stepping the delegate back over the new element puts it on this iterator's previous
        // side. As a result, next() still returns the element it would have returned before, and
        // previous() returns the inserted one.
        iterator.previous();
    }

    public final boolean hasNext() {
        return iterator.hasPrevious();
    }

    public final boolean hasPrevious() {
        return iterator.hasNext();
    }

    public final T next() {
        return iterator.previous();
    }

    public final int nextIndex() {
        int index = iterator.previousIndex();
        // Mirrors the delegate cursor. For example, with three elements and the cursor at delegate
        // index 3, previousIndex is 2 and lastIndex is 2, so nextIndex is 0.
        return CollectionsKt.getLastIndex(this.list) - index;
    }

    public final T previous() {
        return iterator.next();
    }

    public final int previousIndex() {
        int index = iterator.nextIndex();
        return CollectionsKt.getLastIndex(this.list) - index;
    }

    /**
     * The delegate iterator remembers the last element returned in either direction, so remove and
     * set act on the element this iterator last returned.
     */
    public final void remove() {
        iterator.remove();
    }

    public final void set(T element) {
        iterator.set(element);
    }

}
