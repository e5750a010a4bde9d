/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.ak_2 (playback error); no behaviour. */
package com.applovin.exoplayer2;

public class ak_2 extends Exception {
}
