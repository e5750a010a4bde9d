/*
 * Pairs each element with its position. Every iterator() call gets a new iterator from the factory
 * and wraps it in Kotlin's IndexingIterator, which yields IndexedValue items counted from zero.
 * Iteration can repeat as often as the factory supplies fresh iterators.
 */
package app.collections;

import java.util.Iterator;

import kotlin.collections.IndexedValue;
import kotlin.collections.IndexingIterator;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class WrappedIterable<T> implements Iterable<IndexedValue<? extends T>>, KMappedMarker {
    public final Function0<Iterator<T>> iteratorFactory;
    public WrappedIterable(Function0<? extends Iterator<? extends T>> iteratorFactory) {
        this.iteratorFactory = (Function0<Iterator<T>>) iteratorFactory;
    }

    @Override
    public final Iterator<IndexedValue<? extends T>> iterator() {
        return (Iterator) new IndexingIterator<>(this.iteratorFactory.invoke());
    }
}
