/**
 * Stand-in for net.pubnative.lite.sdk.models.NativeAd (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package net.pubnative.lite.sdk.models;

public class NativeAd {

    /** Would report a click on the ad; does nothing. */
    public void onNativeClick(android.view.View view) {
    }

    public static <T> T a(Object a0, Object a1, Object a2, Object a3) {
        return null;
    }
}
