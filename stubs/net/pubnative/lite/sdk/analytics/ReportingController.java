/**
 * Stand-in for net.pubnative.lite.sdk.analytics.ReportingController (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package net.pubnative.lite.sdk.analytics;

public class ReportingController {

    public static void b(Object a0, Object a1) {
    }

    public static void a(ReportingController a0, net.pubnative.lite.sdk.analytics.tracker.ReportingTracker a1) {
    }
}
