/**
 * Stand-in for com.applovin.impl.sdk.e.p_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.applovin.impl.sdk.e;

public class p_2 {

    public static void b(Object a0) {
    }
}
