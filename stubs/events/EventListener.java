/**
 * Stand-in for events.EventListener (an ad SDK internal listener, minified): only the callbacks its
 * implementers declare.
 */
package events;

public interface EventListener {

    void onEmptyEvent();

    void onError(Exception exception);
}
