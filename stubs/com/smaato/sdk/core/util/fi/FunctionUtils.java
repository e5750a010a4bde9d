/** Stand-in for com.smaato.sdk.core.util.fi.FunctionUtils (Smaato SDK function helpers). */
package com.smaato.sdk.core.util.fi;

public final class FunctionUtils {

    private FunctionUtils() {
    }

    /** The empty consumer: does nothing with the value. */
    public static void b(Object value) { }

    /** The identity function: the value itself. */
    public static Object c(Object value) {
        return value;
    }
}
