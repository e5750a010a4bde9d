/**
 * Stand-in for com.facebook.GraphRequest (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook;

public class GraphRequest {

    public static Object c_2;
    public Object d;
    public Object g;
    public static String j;

    public <T> T c() {
        return null;
    }

    public static class b {
    }

    public static class c_2 {

        public static void h(Object a0, Object a1, Object a2, Object a3) {
        }
    }

    public static class e_2 {
    }
}
