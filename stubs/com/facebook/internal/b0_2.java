/**
 * Stand-in for com.facebook.internal.b0_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook.internal;

public class b0_2 {

    public static void H(Object a0) {
    }

    public static boolean w() {
        return false;
    }

    public static void H(Runnable task) { }
}
