/**
 * Stand-in for com.iab.omid.library.displayio.ScriptInjector (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.iab.omid.library.displayio;

public class ScriptInjector {

    public static <T> T injectScriptContentIntoHtml(Object a0, Object a1) {
        return null;
    }
}
