/**
 * Stand-in for com.facebook.internal.a0_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook.internal;

public class a0_2 {

    public a0_2(Object a0) {
    }
}
