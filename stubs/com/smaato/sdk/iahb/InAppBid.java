/**
 * Stand-in for com.smaato.sdk.iahb.InAppBid (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.iahb;

public class InAppBid {

    public <T> T getJson() {
        return null;
    }
}
