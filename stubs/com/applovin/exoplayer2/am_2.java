/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.am_2 (playback parameters); no behaviour. */
package com.applovin.exoplayer2;

public class am_2 {
}
