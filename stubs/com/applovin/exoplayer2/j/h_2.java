/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.j.h_2 (track selection array); no behaviour. */
package com.applovin.exoplayer2.j;

public final class h_2 {
}
