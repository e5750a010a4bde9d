/**
 * Stand-in for com.smaato.sdk.video.framework.VideoModuleInterface (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.framework;

public class VideoModuleInterface {

    public static <T> T C(Object a0, Object a1) {
        return null;
    }

    public static <T> T D(Object a0) {
        return null;
    }

    public static <T> T q(Object a0) {
        return null;
    }

    public static <T> T z(Object a0) {
        return null;
    }
}
