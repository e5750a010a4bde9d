/**
 * Stand-in for com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.richmedia.mraid.bridge;

public class MraidJsMethods {

    public static <T> T f(Object a0) {
        return null;
    }
}
