/**
 * Stand-in for com.smaato.sdk.core.browser.BrowserModel (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.browser;

public class BrowserModel {

    public Object a;
    public Object e;
    public Object g;

    public static class Callback {
    }
}
