/**
 * Stand-in for net.pubnative.lite.sdk.api.RequestManager (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package net.pubnative.lite.sdk.api;

public class RequestManager {

    public static <T> T a(Object a0, Object a1) {
        return null;
    }
}
