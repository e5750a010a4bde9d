/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.c.h_2 (decoder reuse evaluation); no behaviour. */
package com.applovin.exoplayer2.c;

public final class h_2 {
}
