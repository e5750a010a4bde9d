/**
 * Stand-in for com.inmobi.media.k0_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.inmobi.media;

public class k0_2 {

    public static class c {

        public static void a(Object a0) {
        }
    }
}
