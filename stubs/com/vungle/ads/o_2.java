/**
 * Stand-in for com.vungle.ads.o_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.vungle.ads;

public class o_2 {

    public static void a(Object a0, Object a1) {
    }
}
