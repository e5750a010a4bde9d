/**
 * Stand-in for com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerCreator (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.vastplayer;

public class VastVideoPlayerCreator {

    public static <T> T a(Object a0, Object a1, Object a2, Object a3) {
        return null;
    }
}
