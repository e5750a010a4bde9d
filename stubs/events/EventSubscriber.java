/**
 * Stand-in for an SDK event subscriber (events.EventSubscriber) (ad SDK internal, not served on Maven Central): only the members the app names, each doing nothing.
 */
package events;

public interface EventSubscriber {
    void handle(Event event);
}
