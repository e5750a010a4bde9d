/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.h.p_2 (media source); no behaviour. */
package com.applovin.exoplayer2.h;

public interface p_2 {

    /** Identifies a media period. */
    class a_2 {
    }
}
