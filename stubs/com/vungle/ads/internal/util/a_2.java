/**
 * Stand-in for com.vungle.ads.internal.util.a_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.vungle.ads.internal.util;

public class a_2 {

    public static void a(Object a0) {
    }
}
