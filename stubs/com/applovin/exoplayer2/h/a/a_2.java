/**
 * Stand-in for com.applovin.exoplayer2.h.a.a_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.applovin.exoplayer2.h.a;

public class a_2 {

    public static com.applovin.exoplayer2.g_2 a(android.os.Bundle a0) {
        return null;
    }

    public static class a_3 {

        public static void a(Object a0) {
        }

        public static com.applovin.exoplayer2.g_2 a(android.os.Bundle a0) {
            return null;
        }
    }
}
