/**
 * Stand-in for com.smaato.sdk.interstitial.viewmodel.InterstitialAdBaseViewModel (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.interstitial.viewmodel;

public class InterstitialAdBaseViewModel {

    public static <T> T g(Object a0, Object a1) {
        return null;
    }

    public <T> T onAdLoadingSucceeded(Object a0) {
        return null;
    }
}
