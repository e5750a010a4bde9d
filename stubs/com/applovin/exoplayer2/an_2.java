/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.an_2 (player); no behaviour. */
package com.applovin.exoplayer2;

public interface an_2 {

    /** Available commands. */
    final class a_2 {
    }

    /** A position the player was at or moved to. */
    final class e_2 {
    }
}
