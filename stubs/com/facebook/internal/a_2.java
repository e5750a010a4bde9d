/**
 * Stand-in for com.facebook.internal.a_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook.internal;

public class a_2 {

    /** The advertising id; none in the stand-in. */
    public String a() {
        return null;
    }

    public static class a_3 {

        /** No identifiers are read in the stand-in. */
        public static a_2 a(Object a0) {
            return null;
        }
    }
}
