/**
 * Stand-in for com.smaato.sdk.banner.viewmodel.BannerViewModel (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.banner.viewmodel;

public class BannerViewModel {

    public static <T> T g(Object a0, Object a1) {
        return null;
    }

    public static <T> T i(Object a0, Object a1, Object a2) {
        return null;
    }

    public static void n(Object a0, Object a1) {
    }
}
