/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.m.o_2 (DRM session exception holder); no behaviour. */
package com.applovin.exoplayer2.m;

public class o_2 {
}
