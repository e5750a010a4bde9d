/**
 * Stand-in for com.smaato.sdk.core.locationaware.LocationAwareLgpdImpl (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.locationaware;

public class LocationAwareLgpdImpl {

    public void checkConsentCountry() {
    }
}
