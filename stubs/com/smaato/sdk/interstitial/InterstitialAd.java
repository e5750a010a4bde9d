/**
 * Stand-in for com.smaato.sdk.interstitial.InterstitialAd (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.interstitial;

public class InterstitialAd {
}
