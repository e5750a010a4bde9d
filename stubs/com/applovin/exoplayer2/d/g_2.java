/**
 * Stand-in for com.applovin.exoplayer2.d.g_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.applovin.exoplayer2.d;

public class g_2 {

    public static class a_2 {

        public static void a(Object a0, Object a1) {
        }
    }
}
