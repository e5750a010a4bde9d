/** Stand-in for com.smaato.sdk.core.appconfigcheck.AppConfigChecker (Smaato SDK manifest checker); checks nothing. */
package com.smaato.sdk.core.appconfigcheck;

public class AppConfigChecker {
    public AppConfigChecker(Object logger, Object expectedManifestEntries, Object appMetaData) { }

    /** Whether the manifest declares the named entry; this stand-in reports false. */
    public static boolean a(AppConfigChecker checker, String name) {
        return false;
    }

    /** Whether the manifest declares the given component class; this stand-in reports false. */
    public static boolean b(AppConfigChecker checker, Class componentClass) {
        return false;
    }
}
