/**
 * Stand-in for net.pubnative.lite.sdk.views.endcard.HyBidEndCardView (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package net.pubnative.lite.sdk.views.endcard;

public class HyBidEndCardView {

    public static void b(Object a0, Object a1) {
    }
}
