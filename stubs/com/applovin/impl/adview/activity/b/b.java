/**
 * Stand-in for com.applovin.impl.adview.activity.b.b (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing.
 */
package com.applovin.impl.adview.activity.b;

public class b {

    public static void p(b a0) {
    }
}
