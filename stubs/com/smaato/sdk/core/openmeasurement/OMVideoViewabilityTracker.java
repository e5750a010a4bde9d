/**
 * Stand-in for com.smaato.sdk.core.openmeasurement.OMVideoViewabilityTracker (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.openmeasurement;

public class OMVideoViewabilityTracker {

    public static void a(Object a0) {
    }

    public static <T> T b(Object a0, Object a1, Object a2) {
        return null;
    }
}
