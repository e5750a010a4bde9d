/**
 * Stand-in for com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.rewarded.viewmodel;

public class RewardedAdEventListenerNotifications {

    public static <T> T c(Object a0, Object a1, Object a2) {
        return null;
    }

    public static <T> T d(Object a0, Object a1) {
        return null;
    }

    public static void j(Object a0, Object a1) {
    }
}
