/**
 * Stand-in for com.applovin.impl.sdk.utils.m (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.applovin.impl.sdk.utils;

public class m {

    public static void D(Object a0, Object a1) {
    }
}
