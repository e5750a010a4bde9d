/**
 * Stand-in for com.smaato.sdk.video.vast.vastplayer.b (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.vastplayer;

public class b {

    /** Entries the player keeps; emptied in place by its users. */
    public final java.util.List<Object> g = new java.util.ArrayList<>();

    public static class a_2 {
        public void a() {
        }
    }
}
