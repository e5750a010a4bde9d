/**
 * Stand-in for com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.richmedia.mraid.bridge;

public class MraidJsProperties {

    public static <T> T b(Object a0, Object a1) {
        return null;
    }

    public static <T> T c(Object a0, Object a1) {
        return null;
    }
}
