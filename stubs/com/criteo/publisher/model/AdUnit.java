/**
 * Stand-in for Criteo Publisher AdUnit (not served on Maven Central): a placement the app asks
 * bids for, named by its ad unit id.
 */
package com.criteo.publisher.model;

public abstract class AdUnit {

    private final String adUnitId;

    protected AdUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    String adUnitId() {
        return adUnitId;
    }
}
