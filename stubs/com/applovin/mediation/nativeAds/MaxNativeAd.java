/**
 * Stand-in for AppLovin MAX MaxNativeAd (not served on Maven Central): a native ad's content.
 * The app only names the type, so it carries nothing here.
 */
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
}
