/**
 * Stand-in for com.smaato.sdk.video.vast.vastplayer.b (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.vastplayer;

public class b {

    public Object g;

    public static class a_2 {
    }
}
