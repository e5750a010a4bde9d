/**
 * Stand-in for com.inmobi.media.c7_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.inmobi.media;

public class c7_2 {

    public static void a(Object a0, Object a1) {
    }
}
