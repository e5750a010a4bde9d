/** Stand-in for events.EventSink (an ad SDK internal event callback, minified): only the callback its implementers declare. */
package events;

public interface EventSink {

    void onEvent(int event);
}
