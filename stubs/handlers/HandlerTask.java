/**
 * Stand-in for an SDK handler task (handlers.HandlerTask) (ad SDK internal, not served on Maven Central): only the members the app names, each doing nothing.
 */
package handlers;

public class HandlerTask {

    public static void deliver(HandlerTask task, Object message) {
    }
}
