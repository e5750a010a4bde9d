/**
 * Stand-in for com.smaato.sdk.richmedia.util.RectUtils (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.richmedia.util;

public class RectUtils {

    public static <T> T mapToPx(Object a0, Object a1) {
        return null;
    }
}
