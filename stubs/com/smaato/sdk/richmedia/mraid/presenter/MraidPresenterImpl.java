/**
 * Stand-in for com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.richmedia.mraid.presenter;

public class MraidPresenterImpl {

    public static <T> T b(Object a0, Object a1, Object a2) {
        return null;
    }

    public static <T> T i(Object a0, Object a1) {
        return null;
    }
}
