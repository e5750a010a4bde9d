/**
 * Stand-in for com.inmobi.ads.controllers.b (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.inmobi.ads.controllers;

public class b {

    public static void a(Object a0, Object a1) {
    }

    public static void b(Object a0, Object a1) {
    }
}
