/**
 * Stand-in for com.inmobi.ads.controllers.e_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.inmobi.ads.controllers;

public class e_2 {

    public static <T> T m(Object a0) {
        return null;
    }

    public static void o(Object a0, Object a1) {
    }

    public static <T> T p(Object a0) {
        return null;
    }

    public static void q(Object a0, Object a1) {
    }

    public static void r(Object a0, Object a1) {
    }

    public static void t(Object a0, Object a1) {
    }

    public static class PlaybackRecord {
    }
}
