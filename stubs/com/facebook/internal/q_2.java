/**
 * Stand-in for com.facebook.internal.q_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook.internal;

public class q_2 {

    public q_2(Object a0, Object a1, Object a2) {
    }
}
