/**
 * Stand-in for com.applovin.impl.a.a.a_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.applovin.impl.a.a;

public class a_2 {

    public static void g(Object a0, Object a1) {
    }
}
