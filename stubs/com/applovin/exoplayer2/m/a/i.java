/**
 * Stand-in for com.applovin.exoplayer2.m.a.i (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing.
 */
package com.applovin.exoplayer2.m.a;

public class i {

    public static void a(i a0) {
    }
}
