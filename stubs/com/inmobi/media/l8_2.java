/**
 * Stand-in for com.inmobi.media.l8_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.inmobi.media;

public class l8_2 {

    public static void E(Object a0, Object a1) {
    }
}
