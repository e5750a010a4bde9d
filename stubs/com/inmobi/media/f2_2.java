/**
 * Stand-in for com.inmobi.media.f2_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.inmobi.media;

public class f2_2 {

    public static void a(Object a0, Object a1) {
    }
}
