/**
 * Stand-in for com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.interstitial.model.csm;

public class InterstitialCsmAdLoader {

    public static <T> T a(Object a0, Object a1, Object a2) {
        return null;
    }
}
