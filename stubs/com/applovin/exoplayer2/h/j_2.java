/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.h.j_2 (load event info); no behaviour. */
package com.applovin.exoplayer2.h;

public final class j_2 {
}
