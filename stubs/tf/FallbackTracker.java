/**
 * Stand-in for tf.FallbackTracker (consent SDK tracker used while no tracker is registered,
 * minified package): events given to it are dropped. kind is the number the layers create it with.
 */
package tf;

import mf.ServiceLocator;

public final class FallbackTracker implements ServiceLocator.EventTracker {
    public final int kind;

    public FallbackTracker(int kind) {
        this.kind = kind;
    }

    @Override
    public void track(int eventType) {
    }
}
