/**
 * Stand-in for com.smaato.sdk.video.vast.parser.JavaScriptResourceParser (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.parser;

public class JavaScriptResourceParser {

    public static <T> T a(Object a0, Object a1) {
        return null;
    }
}
