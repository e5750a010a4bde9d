/**
 * Stand-in for com.inmobi.ads.controllers.a_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.inmobi.ads.controllers;

public class a_2 {

    public static Object f;

    public static void a(Object a0, Object a1) {
    }

    public static void b(Object a0, Object a1) {
    }

    public static <T> T d(Object a0) {
        return null;
    }

    public static <T> T e(Object a0) {
        return null;
    }

    public static <T> T l() {
        return null;
    }

    public static class f {

        public static void b(Object a0) {
        }
    }

    public static class k {

        public static void a(Object a0, Object a1) {
        }

        public static void b(Object a0, Object a1) {
        }
    }
}
