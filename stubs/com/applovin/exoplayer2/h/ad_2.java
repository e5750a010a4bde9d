/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.h.ad_2 (track group array); no behaviour. */
package com.applovin.exoplayer2.h;

public final class ad_2 {
}
