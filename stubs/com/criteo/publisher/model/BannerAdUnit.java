/**
 * Stand-in for Criteo Publisher BannerAdUnit (not served on Maven Central): a banner placement
 * of one size.
 */
package com.criteo.publisher.model;

public final class BannerAdUnit extends AdUnit {

    private final AdSize size;

    public BannerAdUnit(String adUnitId, AdSize size) {
        super(adUnitId);
        this.size = size;
    }

    @Override
    public String toString() {
        return "BannerAdUnit(adUnitId=" + adUnitId() + ", size=" + size + ")";
    }
}
