/** Stand-in for com.applovin.exoplayer2.g_2 (AppLovin's bundled ExoPlayer bundleable value, minified); holds nothing. */
package com.applovin.exoplayer2;

public class g_2 {
}
