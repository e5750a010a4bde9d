/**
 * Stand-in for com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.richmedia.mraid.interactor;

public class MraidInteractor {

    public static <T> T C(Object a0, Object a1) {
        return null;
    }

    public static <T> T h(Object a0, Object a1) {
        return null;
    }

    public <T> T handleExpand(Object a0) {
        return null;
    }

    public static <T> T j(Object a0, Object a1) {
        return null;
    }

    public static <T> T q(Object a0, Object a1) {
        return null;
    }

    public static <T> T w(Object a0, Object a1) {
        return null;
    }

    public static <T> T x(Object a0, Object a1) {
        return null;
    }

    public static <T> T y(Object a0, Object a1) {
        return null;
    }

    public static class Callback {

        public <T> T processCollapse() {
            return null;
        }

        public <T> T processVisibilityParamsCheck() {
            return null;
        }
    }
}
