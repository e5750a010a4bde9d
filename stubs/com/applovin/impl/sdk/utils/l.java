/**
 * Stand-in for com.applovin.impl.sdk.utils.l (ad SDK internal, not served on Maven Central): only the
 * members the app names, each doing nothing.
 */
package com.applovin.impl.sdk.utils;

public class l {

    public static void e(android.net.Uri a0, android.widget.ImageView a1) {
    }
}
