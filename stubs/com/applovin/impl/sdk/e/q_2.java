/**
 * Stand-in for com.applovin.impl.sdk.e.q_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.applovin.impl.sdk.e;

public class q_2 {

    public static void a(Object a0, Object a1) {
    }
}
