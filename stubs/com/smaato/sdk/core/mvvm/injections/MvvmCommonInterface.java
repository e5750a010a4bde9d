/**
 * Stand-in for com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.mvvm.injections;

public class MvvmCommonInterface {

    public static <T> T c(Object a0) {
        return null;
    }
}
