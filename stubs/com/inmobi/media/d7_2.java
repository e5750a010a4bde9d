/**
 * Stand-in for com.inmobi.media.d7_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.inmobi.media;

public class d7_2 {

    public static void b(Object a0) {
    }
}
