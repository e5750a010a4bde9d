/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.g.a_2 (metadata); no behaviour. */
package com.applovin.exoplayer2.g;

public final class a_2 {
}
