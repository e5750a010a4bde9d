/**
 * Stand-in for com.inmobi.ads.controllers.d_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.inmobi.ads.controllers;

public class d_2 {

    public static void C(Object a0, Object a1) {
    }

    public static void E(Object a0, Object a1) {
    }
}
