/**
 * Stand-in for com.applovin.impl.sdk.j_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.applovin.impl.sdk;

public class j_2 {

    public static void h(Object a0, Object a1) {
    }
}
