/**
 * Stand-in for com.facebook.internal.l (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook.internal;

public class l {

    public static void c(Object a0) {
    }
}
