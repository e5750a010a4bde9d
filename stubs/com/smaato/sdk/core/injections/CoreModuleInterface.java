/**
 * Stand-in for com.smaato.sdk.core.injections.CoreModuleInterface (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.injections;

public class CoreModuleInterface {

    public static <T> T C(Object a0) {
        return null;
    }

    public static <T> T D(Object a0) {
        return null;
    }

    public static <T> T b(Object a0) {
        return null;
    }

    public static <T> T c(Object a0) {
        return null;
    }

    public static <T> T d(Object a0) {
        return null;
    }

    public static <T> T h(Object a0) {
        return null;
    }

    public static <T> T l(Object a0) {
        return null;
    }

    public static <T> T q(Object a0) {
        return null;
    }

    public static <T> T r(Object a0) {
        return null;
    }

    public static <T> T v(Object a0) {
        return null;
    }
}
