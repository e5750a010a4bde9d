/**
 * Stand-in for an ad SDK's result callback (functions.ResultCallback) (ad SDK internal, not served on Maven Central): only the members the app names, each doing nothing.
 */
package functions;

public interface ResultCallback {
    void invoke(Object result);
}
