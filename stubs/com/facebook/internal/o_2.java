/**
 * Stand-in for com.facebook.internal.o_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook.internal;

public class o_2 {

    public static Object a;
    public static Object f;

    public static <T> T c() {
        return null;
    }

    public static class b {
    }

    public static class f {
    }
}
