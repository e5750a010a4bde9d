/**
 * Stand-in for com.smaato.sdk.interstitial.viewmodel.InterstitialAdViewModel (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.interstitial.viewmodel;

public class InterstitialAdViewModel {

    public static class a {

        public static void a(Object a0, Object a1) {
        }
    }
}
