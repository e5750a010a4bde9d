/**
 * Stand-in for net.pubnative.lite.sdk.analytics.tracker.ReportingTracker (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing.
 */
package net.pubnative.lite.sdk.analytics.tracker;

public class ReportingTracker {

}
