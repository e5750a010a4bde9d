/**
 * Stand-in for com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.rewarded.model.csm;

public class RewardedCsmAdLoader {

    public static <T> T a(Object a0, Object a1) {
        return null;
    }

    public static <T> T c(Object a0, Object a1, Object a2) {
        return null;
    }
}
