/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.ba_2 (timeline); no behaviour. */
package com.applovin.exoplayer2;

public abstract class ba_2 {
}
