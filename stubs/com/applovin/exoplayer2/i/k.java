/** Stand-in for com.applovin.exoplayer2.i.k (AppLovin-shaded ExoPlayer subtitle output buffer). */
package com.applovin.exoplayer2.i;

public class k extends com.applovin.exoplayer2.c.i { }
