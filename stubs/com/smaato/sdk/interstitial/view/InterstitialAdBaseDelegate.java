/**
 * Stand-in for com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.interstitial.view;

public class InterstitialAdBaseDelegate {

    public static <T> T f(Object a0) {
        return null;
    }

    public static <T> T g(Object a0) {
        return null;
    }

    public static <T> T h(Object a0) {
        return null;
    }

    public static <T> T n(Object a0) {
        return null;
    }

    public <T> T onCloseClicked() {
        return null;
    }
}
