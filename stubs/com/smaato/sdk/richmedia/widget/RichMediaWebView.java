/**
 * Stand-in for com.smaato.sdk.richmedia.widget.RichMediaWebView (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.richmedia.widget;

public class RichMediaWebView {

    public static class Callback {

        public <T> T onAdViolation(Object a0, Object a1) {
            return null;
        }

        public <T> T onWebViewLoaded() {
            return null;
        }
    }
}
