/**
 * Stand-in for com.inmobi.media.x0_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.inmobi.media;

public class x0_2 {

    public static void b(Object a0, Object a1) {
    }
}
