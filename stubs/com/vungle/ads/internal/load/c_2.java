/**
 * Stand-in for com.vungle.ads.internal.load.c_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.vungle.ads.internal.load;

public class c_2 {

    public static void a(Object a0, Object a1) {
    }
}
