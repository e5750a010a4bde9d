/**
 * Stand-in for com.facebook.internal.a_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook.internal;

public class a_2 {

    public static class a_3 {

        public static void a(Object a0) {
        }
    }
}
