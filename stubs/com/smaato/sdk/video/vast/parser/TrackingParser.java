/**
 * Stand-in for com.smaato.sdk.video.vast.parser.TrackingParser (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.parser;

public class TrackingParser {

    public static <T> T b(Object a0, Object a1) {
        return null;
    }
}
