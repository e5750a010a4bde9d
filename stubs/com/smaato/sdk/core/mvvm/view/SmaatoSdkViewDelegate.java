/**
 * Stand-in for com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.mvvm.view;

public class SmaatoSdkViewDelegate {

    public static <T> T d(Object a0, Object a1, Object a2, Object a3) {
        return null;
    }
}
