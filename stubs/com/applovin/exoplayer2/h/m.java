/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.h.m (media load data); no behaviour. */
package com.applovin.exoplayer2.h;

public final class m {
}
