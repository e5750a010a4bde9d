/**
 * Stand-in for com.applovin.exoplayer2.l.w_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.applovin.exoplayer2.l;

public class w_2 {

    public static void a(Object a0, Object a1) {
    }

    public static class b {
    }
}
