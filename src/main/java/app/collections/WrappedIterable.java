package app.collections;

import java.util.Iterator;

import lambdas.Supplier;

import markers.MappedMarker;

/**
 * Each iterator() gets a fresh iterator from iteratorFactory and wraps it.
 */
public final class WrappedIterable<T> implements Iterable<WrappedValue<? extends T>>, MappedMarker {
    public final Supplier<Iterator<T>> iteratorFactory;
    public WrappedIterable(Supplier<? extends Iterator<? extends T>> iteratorFactory) {
        // The cast only narrows wildcards, since factory output is only read.
        this.iteratorFactory = (Supplier<Iterator<T>>) iteratorFactory;
    }

    @Override
    public final Iterator<WrappedValue<? extends T>> iterator() {
        return (Iterator) new WrappingIterator<>(this.iteratorFactory.invoke());
    }
}
