/**
 * Stand-in for com.smaato.sdk.rewarded.view.RewardedAdDelegate (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.rewarded.view;

public class RewardedAdDelegate {

    public static <T> T q(Object a0) {
        return null;
    }
}
