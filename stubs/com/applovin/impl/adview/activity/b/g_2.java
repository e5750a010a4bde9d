/**
 * Stand-in for com.applovin.impl.adview.activity.b.g_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.applovin.impl.adview.activity.b;

public class g_2 {

    public static void n(Object a0) {
    }
}
