/** Stand-in for com.applovin.exoplayer2.c.i (AppLovin-shaded ExoPlayer decoder output buffer). */
package com.applovin.exoplayer2.c;

public class i { }
