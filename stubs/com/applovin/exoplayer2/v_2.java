/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.v_2 (format); no behaviour. */
package com.applovin.exoplayer2;

public final class v_2 {
}
