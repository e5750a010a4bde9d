/**
 * Stand-in for com.applovin.impl.sdk.utils.u_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.applovin.impl.sdk.utils;

public class u_2 {

    public static void h(Object a0) {
    }

    public static class a_2 {
    }
}
