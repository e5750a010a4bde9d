/**
 * Stand-in for com.smaato.sdk.core.openmeasurement.DiOMLayer (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.openmeasurement;

public class DiOMLayer {

    public static <T> T a(Object a0, Object a1) {
        return null;
    }

    public static <T> T b(Object a0, Object a1) {
        return null;
    }
}
