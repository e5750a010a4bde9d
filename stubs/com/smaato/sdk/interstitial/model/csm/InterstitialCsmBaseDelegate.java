/**
 * Stand-in for com.smaato.sdk.interstitial.model.csm.InterstitialCsmBaseDelegate (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.interstitial.model.csm;

public class InterstitialCsmBaseDelegate {
}
