/**
 * Stand-in for an SDK event (events.Event) (ad SDK internal, not served on Maven Central): only the members the app names, each doing nothing.
 */
package events;

public class Event {
}
