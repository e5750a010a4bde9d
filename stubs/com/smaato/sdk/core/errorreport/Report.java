/**
 * Stand-in for com.smaato.sdk.core.errorreport.Report (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.errorreport;

public class Report {

    public static boolean b(Object a0) {
        return false;
    }

    public static <T> T a(Object a0) {
        return null;
    }
}
