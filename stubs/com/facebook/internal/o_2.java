/**
 * Stand-in for com.facebook.internal.o_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook.internal;

public class o_2 {

    public static o_2 a;
    /** Listeners registered by callers; the stand-in never calls them. */
    public static final java.util.Set<Object> f = new java.util.concurrent.CopyOnWriteArraySet<>();

    public static m f(Object a0, boolean a1) {
        return null;
    }

    public static <T> T c() {
        return null;
    }

    public static class b {

        public void onSuccess() {
        }
    }

    public static class f {
    }
}
