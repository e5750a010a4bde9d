/**
 * Stand-in for net.pubnative.lite.sdk.location.HyBidLocationManager (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package net.pubnative.lite.sdk.location;

public class HyBidLocationManager {

    public void stopLocationUpdates() {
    }
}
