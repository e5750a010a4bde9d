/**
 * Stand-in for com.smaato.sdk.video.vast.tracking.VastBeaconTracker (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.tracking;

public class VastBeaconTracker {

    public static void a(Object a0, Object a1) {
    }
}
