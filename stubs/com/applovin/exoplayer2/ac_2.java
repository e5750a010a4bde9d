/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.ac_2 (media metadata); no behaviour. */
package com.applovin.exoplayer2;

public class ac_2 {
}
