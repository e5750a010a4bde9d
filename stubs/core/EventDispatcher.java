/** Stand-in for core.EventDispatcher (an ad SDK internal event dispatcher, minified): only the member the app names. */
package core;

public class EventDispatcher {

    /** Would hand the event code to the SDK; does nothing here. */
    public void dispatch(int event) {
    }
}
