/**
 * Stand-in for com.inmobi.media.yb_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.inmobi.media;

public class yb_2 {

    public static void b(Object a0, Object a1) {
    }

    public static void b(Object a0) {
    }
}
