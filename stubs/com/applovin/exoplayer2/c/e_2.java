/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.c.e_2 (decoder counters); no behaviour. */
package com.applovin.exoplayer2.c;

public final class e_2 {
}
