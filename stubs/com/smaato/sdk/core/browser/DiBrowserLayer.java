/**
 * Stand-in for com.smaato.sdk.core.browser.DiBrowserLayer (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.browser;

public class DiBrowserLayer {

    public static <T> T a(Object a0) {
        return null;
    }

    public static <T> T b(Object a0) {
        return null;
    }
}
