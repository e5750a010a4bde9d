/**
 * Stand-in for com.applovin.impl.sdk.a.b (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing.
 */
package com.applovin.impl.sdk.a;

public class b {

    public static void d(b a0) {
    }
}
