/**
 * Stand-in for com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.richmedia.injections;

public class RichMediaLightModuleInterface {

    public static <T> T a(Object a0) {
        return null;
    }

    public static <T> T c(Object a0) {
        return null;
    }

    public static <T> T h(Object a0) {
        return null;
    }

    public static <T> T i(Object a0) {
        return null;
    }

    public static <T> T p(Object a0) {
        return null;
    }

    public static <T> T u(Object a0) {
        return null;
    }

    public static <T> T v(Object a0) {
        return null;
    }
}
