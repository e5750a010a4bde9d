/**
 * Stand-in for net.pubnative.lite.sdk.vpaid.response.VastProcessor (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package net.pubnative.lite.sdk.vpaid.response;

public class VastProcessor {

    public static <T> T a(Object a0, Object a1, Object a2) {
        return null;
    }
}
