/**
 * Stand-in for com.smaato.sdk.core.browser.a_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.browser;

public class a_2 {

    public com.smaato.sdk.core.log.Logger a;
    public BrowserModel b;
    public android.content.ClipboardManager e;
    /** The attached browser view, or null once detached. */
    public BrowserView f;
}
