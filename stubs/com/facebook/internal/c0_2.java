/**
 * Stand-in for com.facebook.internal.c0_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook.internal;

public class c0_2 {

    public static void c(Object a0) {
    }

    public static <T> T e() {
        return null;
    }
}
