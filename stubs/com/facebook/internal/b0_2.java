/**
 * Stand-in for com.facebook.internal.b0_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook.internal;

public class b0_2 {
    /** The log tag; none in the stand-in. */
    public static final String a = null;


    public static void H(Object a0) {
    }

    public static boolean w() {
        return false;
    }

    public static void H(Runnable task) { }
}
