/**
 * Stand-in for AppLovin MAX MaxNativeAdView (not served on Maven Central): only the minified click
 * handler the app names; it does nothing.
 */
package com.applovin.mediation.nativeAds;

import android.view.View;

public class MaxNativeAdView {

    public static void b(MaxNativeAd nativeAd, View view) {
    }
}
