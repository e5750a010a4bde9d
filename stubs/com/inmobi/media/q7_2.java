/**
 * Stand-in for com.inmobi.media.q7_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing.
 */
package com.inmobi.media;

public class q7_2 {

    public static void a(Object a0, q7_2 a1) {
    }
}
