/**
 * Stand-in for com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.mvvm.repository;

public class SmaatoSdkRepository {

    public static <T> T c(Object a0, Object a1) {
        return null;
    }

    public static <T> T e(Object a0) {
        return null;
    }

    public static <T> T j(Object a0, Object a1) {
        return null;
    }
}
