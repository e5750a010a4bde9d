/*
 * Exposes an Iterable as a Kotlin Sequence. Each iteration calls the source's iterator(), so it
 * can repeat as often as the source allows.
 */
package app.collections;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IterableAdapter implements Sequence<Object> {

    public final Iterable source;

    public IterableAdapter(final Iterable source) {
        this.source = source;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.source.iterator();
    }

}
