/**
 * Stand-in for com.smaato.sdk.core.openmeasurement.ViewabilityTracker (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.openmeasurement;

public class ViewabilityTracker {

    public <T> T stopTracking() {
        return null;
    }

    public <T> T trackImpression() {
        return null;
    }
}
