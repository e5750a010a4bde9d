/**
 * Stand-in for com.vungle.ads.g_2 (ad SDK internal, not served on Maven Central): only the members the app names, each doing nothing.
 */
package com.vungle.ads;

import webview.AdWebView;

public class g_2 {

    public static void b(AdWebView view) {
    }
}
