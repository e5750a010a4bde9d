/**
 * Stand-in for ironSource IronSource (not served on Maven Central): here only the names of the
 * ad units.
 */
package com.ironsource.mediationsdk;

public abstract class IronSource {

    private IronSource() {
    }

    /** The kinds of ad unit. */
    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        OFFERWALL,
        BANNER,
        NATIVE_AD
    }
}
