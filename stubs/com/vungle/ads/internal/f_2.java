/**
 * Stand-in for com.vungle.ads.internal.f_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.vungle.ads.internal;

public class f_2 {

    public static void d(Object a0, Object a1) {
    }
}
