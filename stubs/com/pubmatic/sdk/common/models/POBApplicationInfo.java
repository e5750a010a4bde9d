/**
 * Stand-in for PubMatic OpenWrap POBApplicationInfo (not served on Maven Central): details of
 * the app sent with bid requests; here only its store URL.
 */
package com.pubmatic.sdk.common.models;

import java.net.URL;

public class POBApplicationInfo {

    private URL storeURL;

    public POBApplicationInfo() {
    }

    /** Sets the app's page in the store. */
    public void setStoreURL(URL storeURL) {
        this.storeURL = storeURL;
    }

    @Override
    public String toString() {
        return "POBApplicationInfo{storeURL=" + storeURL + "}";
    }
}
