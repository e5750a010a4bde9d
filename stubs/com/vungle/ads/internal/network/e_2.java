/**
 * Stand-in for com.vungle.ads.internal.network.e_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.vungle.ads.internal.network;

public class e_2 {

    public static void c(Object a0, Object a1) {
    }
}
