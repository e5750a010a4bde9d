/** Stand-in for com.applovin.exoplayer2.e.p_2 (AppLovin's bundled ExoPlayer seek map helper, minified). */
package com.applovin.exoplayer2.e;

public class p_2 {

    /** The time itself; no seek table in this stand-in. */
    public long an(long timeUs) {
        return timeUs;
    }
}
