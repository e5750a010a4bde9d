/**
 * Stand-in for com.smaato.sdk.nativead.viewmodel.NativeAdViewModel (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.nativead.viewmodel;

public class NativeAdViewModel {

    public static <T> T g(Object a0, Object a1) {
        return null;
    }
}
