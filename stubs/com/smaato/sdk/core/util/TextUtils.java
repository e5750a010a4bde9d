/** Stand-in for com.smaato.sdk.core.util.TextUtils (Smaato SDK text helpers). */
package com.smaato.sdk.core.util;

import android.net.UrlQuerySanitizer;

public final class TextUtils {

    private TextUtils() {
    }

    /** No mapped value in this stand-in. */
    public static Object a(UrlQuerySanitizer.ParameterValuePair pair) {
        return null;
    }
}
