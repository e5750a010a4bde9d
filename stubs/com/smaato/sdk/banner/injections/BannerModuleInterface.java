/**
 * Stand-in for com.smaato.sdk.banner.injections.BannerModuleInterface (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.banner.injections;

public class BannerModuleInterface {

    public static <T> T b(Object a0, Object a1) {
        return null;
    }
}
