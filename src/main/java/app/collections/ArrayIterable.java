/*
 * Exposes an Object array as an Iterable. Each iterator() call gets a fresh iterator over the
 * stored array from Kotlin's ArrayIteratorKt.
 */
package app.collections;

import java.util.Iterator;

import kotlin.jvm.internal.ArrayIteratorKt;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class ArrayIterable implements Iterable<Object>, KMappedMarker {

    public final Object[] items;

    public ArrayIterable(final Object[] _array) {
        this.items = _array;
    }

    @Override
    public final Iterator<Object> iterator() {
        return ArrayIteratorKt.iterator(this.items);
    }
}
