/** Stand-in for com.smaato.sdk.video.fi.CheckedFunctionUtils (Smaato SDK function helpers); does nothing. */
package com.smaato.sdk.video.fi;

public final class CheckedFunctionUtils {

    private CheckedFunctionUtils() {
    }

    /** No composed result in this stand-in. */
    public static <R> R a(CheckedFunction first, CheckedFunction second, Object value) {
        return null;
    }

    /** No composed result in this stand-in. */
    public static <R> R b(CheckedFunction first, CheckedFunction second, Object value) {
        return null;
    }

    /** The value itself. */
    @SuppressWarnings("unchecked")
    public static <R> R c(Object value) {
        return (R) value;
    }
}
