/**
 * Stand-in for com.smaato.sdk.core.browser.BrowserModel (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.browser;

public class BrowserModel {

    public com.smaato.sdk.core.log.Logger a;
    public SmaatoCookieManager d;
    /** The browser's web view, or null before one is attached. */
    public android.webkit.WebView e;
    /** The url last loaded, or null. */
    public String g;

    public static class Callback {
        /** Told the web view's render process is gone; does nothing here. */
        public void onRenderProcessGone() {
        }
    }
}
