/*
 * Adapts a delegate iterator, with hasNext and remove going straight to the delegate and next
 * switching on the kind fixed at construction; subclasses supply transform, which next uses only
 * for kind 0.
 */
package app.iterators;

import com.smaato.sdk.core.util.Objects;

import java.util.Iterator;
import java.util.Map;

// Kind 0 passes each element through transform; any other kind yields the values of map entries.
public abstract class TransformingIterator<T> implements Iterator<T> {
    public final int kind;
    public final Iterator delegate;

    public TransformingIterator(Iterator delegate, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                // Fails fast on a null delegate.
                delegate.getClass();
                this.delegate = delegate;
                break;
            default:
                // Kinds other than 1 reject null through requireNonNull, so every kind fails at
                // construction rather than on first use.
                this.delegate = (Iterator)Objects.requireNonNull(delegate);
        }
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                return delegate.hasNext();
            default:
                return delegate.hasNext();
        }
    }

    @Override
    public final T next() {
        switch (kind) {
            case 0:
                return (T) transform(delegate.next());
            default:
                // For example, iterating a map's entrySet with kind 1 returns each value and drops
                // its key; a non-entry element throws ClassCastException.
                return (T) ((Map.Entry) delegate.next()).getValue();
        }
    }

    public abstract Object transform(Object obj);

    @Override
    public final void remove() {
        switch(kind) {
            case 0:
                ((Iterator)delegate).remove();
                return;
            default:
                ((Iterator)delegate).remove();
                return;
        }
    }

}
