/**
 * Stand-in for com.smaato.sdk.core.datacollector.GoogleAdvertisingClientInfo (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.datacollector;

public class GoogleAdvertisingClientInfo {

    public void fetchGAIDandTrackingEnabled() {
    }
}
