/*
 * Read-only iterator whose subclasses produce one value at a time in computeNext, storing it in
 * nextValue and updating state. hasNext calls computeNext only when no value is buffered, and next
 * hands out nextValue and clears the buffered flag.
 */
package app.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class BufferedIterator<T> implements Iterator<T>, KMappedMarker {
    public IteratorState state = IteratorState.NotReady;
    public T nextValue;

    public abstract void computeNext();

    @Override
    public final boolean hasNext() {
        if (this.state == IteratorState.Failed) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // a buffered value or an exhausted source is answered without computing
        switch(this.state.ordinal()) {
            case 0: return true;
            case 2: return false;
            default:
        }
        return tryToComputeNext();
    }

    private boolean tryToComputeNext() {
        // State is set to Failed before computeNext runs. If computeNext leaves it unchanged, this
        // returns false and any later hasNext throws IllegalArgumentException, as does a hasNext
        // call made from inside computeNext.
        this.state = IteratorState.Failed;
        computeNext();
        return this.state == IteratorState.Ready;
    }

    @Override
    public final T next() {
        if (!hasNext()) throw new NoSuchElementException();
        // Resetting to NotReady makes the following hasNext call computeNext again. nextValue
        // itself is not cleared.
        this.state = IteratorState.NotReady;
        return nextValue;
    }

    /**
     * @throws UnsupportedOperationException always
     */
    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
