/**
 * Stand-in for com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.mvvm.viewmodel;

public class SmaatoSdkViewModel {

    public static <T> T b(Object a0, Object a1) {
        return null;
    }

    public static <T> T d(Object a0) {
        return null;
    }

    public static <T> T e(Object a0, Object a1, Object a2) {
        return null;
    }
}
