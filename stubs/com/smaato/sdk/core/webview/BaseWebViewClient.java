/**
 * Stand-in for com.smaato.sdk.core.webview.BaseWebViewClient (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.webview;

public class BaseWebViewClient {

    public static <T> T b(Object a0, Object a1, Object a2) {
        return null;
    }

    public static <T> T c(Object a0, Object a1, Object a2) {
        return null;
    }

    public static class WebViewClientCallback {
    }
}
