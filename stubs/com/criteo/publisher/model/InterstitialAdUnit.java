/**
 * Stand-in for Criteo Publisher InterstitialAdUnit (not served on Maven Central): a full-screen
 * placement.
 */
package com.criteo.publisher.model;

public final class InterstitialAdUnit extends AdUnit {

    public InterstitialAdUnit(String adUnitId) {
        super(adUnitId);
    }

    @Override
    public String toString() {
        return "InterstitialAdUnit(adUnitId=" + adUnitId() + ")";
    }
}
