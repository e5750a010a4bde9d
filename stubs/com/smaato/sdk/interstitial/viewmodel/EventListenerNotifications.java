/**
 * Stand-in for com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.interstitial.viewmodel;

public class EventListenerNotifications {

    public static <T> T b(Object a0, Object a1, Object a2, Object a3) {
        return null;
    }

    public static <T> T d(Object a0, Object a1, Object a2) {
        return null;
    }

    public static <T> T e(Object a0, Object a1) {
        return null;
    }

    public static <T> T f(Object a0, Object a1, Object a2) {
        return null;
    }

    public static <T> T j(Object a0, Object a1, Object a2, Object a3, Object a4) {
        return null;
    }

    public static <T> T k(Object a0, Object a1) {
        return null;
    }
}
