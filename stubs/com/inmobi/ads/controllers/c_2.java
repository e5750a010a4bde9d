/**
 * Stand-in for com.inmobi.ads.controllers.c_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.inmobi.ads.controllers;

public class c_2 {

    public Object Usercentrics;

    public static void A(Object a0, Object a1) {
    }

    public static <T> T C(Object a0, Object a1) {
        return null;
    }
}
