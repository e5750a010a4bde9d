/**
 * Stand-in for com.applovin.impl.mediation.d.f_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.applovin.impl.mediation.d;

public class f_2 {

    public static void i(Object a0, Object a1) {
    }
}
