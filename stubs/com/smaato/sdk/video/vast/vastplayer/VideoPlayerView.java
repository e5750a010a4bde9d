/**
 * Stand-in for com.smaato.sdk.video.vast.vastplayer.VideoPlayerView (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.vastplayer;

public class VideoPlayerView {

    public static void c(Object a0, Object a1) {
    }

    public static void e(Object a0) {
    }

    public static <T> T f(Object a0, Object a1) {
        return null;
    }

    public static <T> T l(Object a0, Object a1) {
        return null;
    }
}
