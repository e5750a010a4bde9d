/**
 * Stand-in for com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.ironsource.mediationsdk.ads.nativead;

public class LevelPlayNativeAd {

    public static void d(Object a0, Object a1) {
    }

    public static void c(LevelPlayNativeAd a0) {
    }
}
