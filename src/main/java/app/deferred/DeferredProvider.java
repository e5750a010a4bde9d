package app.deferred;

import app.inject.ValueProvider;
import io.reactivex.functions.Consumer;

/**
 * A provider whose value is set later, at most once. Until then delegate is UNSET, and handler
 * holds whatever is waiting for the value. app.tasks2.DispatchRunnable code 3 sets delegate and
 * takes the waiting handler, both under this object's lock.
 */
public class DeferredProvider {
    /** Placeholder delegate while no value has been provided; it supplies null. */
    public static final ValueProvider UNSET = new ValueProvider() {
        @Override
        public Object get() {
            return null;
        }
    };

    public Consumer<ValueProvider> handler;
    public ValueProvider delegate = UNSET;

    public DeferredProvider(Consumer<ValueProvider> handler) {
        this.handler = handler;
    }
}
