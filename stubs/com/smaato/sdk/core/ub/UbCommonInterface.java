/**
 * Stand-in for com.smaato.sdk.core.ub.UbCommonInterface (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.ub;

public class UbCommonInterface {

    public static <T> T b(Object a0) {
        return null;
    }
}
