/**
 * Stand-in for com.ironsource.mediationsdk.testSuite.webView.c_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.ironsource.mediationsdk.testSuite.webView;

public class c_2 {

    public static void b(Object a0) {
    }
}
