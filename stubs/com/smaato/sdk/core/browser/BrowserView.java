/**
 * Stand-in for com.smaato.sdk.core.browser.BrowserView (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.browser;

public class BrowserView {

    public <T> T closeBrowser() {
        return null;
    }
}
