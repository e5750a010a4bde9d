/**
 * Stand-in for com.vungle.ads.internal.platform.a_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.vungle.ads.internal.platform;

public class a_2 {

    public static void a(Object a0, Object a1) {
    }

    /** Receives the device's app-set id; the stand-in keeps nothing. */
    public static void b(a_2 platform, com.google.android.gms.appset.AppSetIdInfo info) {
    }
}
