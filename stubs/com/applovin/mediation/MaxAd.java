/**
 * Stand-in for AppLovin MAX MaxAd (not served on Maven Central): one loaded ad, as handed to the
 * app's listeners.
 */
package com.applovin.mediation;

public interface MaxAd {

    /** The ad unit the ad was loaded for. */
    String getAdUnitId();
}
