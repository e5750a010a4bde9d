/*
 * Extends the transforming iterator to list iterators: movement and index queries go to the
 * delegate, which must be a ListIterator, and add and set are refused.
 */
package app.iterators;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class TransformingListIterator<F, T> extends TransformingIterator<T> implements ListIterator<T> {
    public TransformingListIterator(Iterator iterator, int kind) {
        super(iterator, kind);
    }

    @Override
    public final boolean hasPrevious() {
        // The delegate is cast on each call, so a non-list delegate fails with ClassCastException
        // only when one of these methods is used.
        return ((ListIterator)delegate).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        return ((ListIterator)delegate).nextIndex();
    }

    @Override
    public final T previous() {
        ListIterator listIterator = (ListIterator)delegate;
        Object previous = listIterator.previous();
        return (T) transform(previous);
    }

    @Override
    public final int previousIndex() {
        return ((ListIterator)delegate).previousIndex();
    }

    @Override
    public final void add(T t) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(T t) {
        throw new UnsupportedOperationException();
    }
}
