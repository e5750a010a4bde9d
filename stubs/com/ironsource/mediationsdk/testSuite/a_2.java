/**
 * Stand-in for com.ironsource.mediationsdk.testSuite.a_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.ironsource.mediationsdk.testSuite;

public class a_2 {

    public static void b(Object a0, Object a1) {
    }

    public static void c(a_2 a0) {
    }
}
