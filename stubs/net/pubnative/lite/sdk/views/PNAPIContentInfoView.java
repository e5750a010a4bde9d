/**
 * Stand-in for net.pubnative.lite.sdk.views.PNAPIContentInfoView (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package net.pubnative.lite.sdk.views;

public class PNAPIContentInfoView {

    public static void b(Object a0, Object a1) {
    }

    public static void c(Object a0, Object a1) {
    }
}
