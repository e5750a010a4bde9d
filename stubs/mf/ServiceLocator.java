/**
 * Stand-in for mf.ServiceLocator (consent SDK registry, minified package): the event tracker the
 * SDK registers; null while none is registered.
 */
package mf;

public final class ServiceLocator {
    /** Receives the layers' UI events by number. */
    public interface EventTracker {
        void track(int eventType);
    }

    public static EventTracker eventTracker;

    private ServiceLocator() {
    }
}
