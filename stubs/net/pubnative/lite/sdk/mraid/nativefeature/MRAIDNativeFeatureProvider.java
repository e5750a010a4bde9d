/**
 * Stand-in for net.pubnative.lite.sdk.mraid.nativefeature.MRAIDNativeFeatureProvider (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package net.pubnative.lite.sdk.mraid.nativefeature;

public class MRAIDNativeFeatureProvider {

    public static <T> T a(Object a0, Object a1) {
        return null;
    }

    public static void b(MRAIDNativeFeatureProvider a0, String a1) {
    }
}
