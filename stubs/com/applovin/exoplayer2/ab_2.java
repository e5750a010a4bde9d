/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.ab_2 (media item); no behaviour. */
package com.applovin.exoplayer2;

public class ab_2 {
}
