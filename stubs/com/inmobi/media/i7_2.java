/**
 * Stand-in for com.inmobi.media.i7_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing.
 */
package com.inmobi.media;

public class i7_2 {

    public static void a(i7_2 a0, yc_2 a1) {
    }
}
