/**
 * Stand-in for com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.vastplayer;

public class DiPlayerLayer {

    public static <T> T e(Object a0) {
        return null;
    }

    public static <T> T t(Object a0) {
        return null;
    }

    public static <T> T w(Object a0) {
        return null;
    }
}
