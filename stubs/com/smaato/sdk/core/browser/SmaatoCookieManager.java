/**
 * Stand-in for com.smaato.sdk.core.browser.SmaatoCookieManager (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.browser;

public class SmaatoCookieManager {

    public <T> T forceCookieSync() {
        return null;
    }

    public <T> T stopSync() {
        return null;
    }
}
