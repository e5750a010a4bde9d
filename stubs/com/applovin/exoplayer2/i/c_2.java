/** Stand-in for com.applovin.exoplayer2.i.c (AppLovin-shaded ExoPlayer simple subtitle decoder); decodes nothing. */
package com.applovin.exoplayer2.i;

public class c_2 {
    /** Returns an output buffer to the decoder's pool; this stand-in keeps none. */
    public static void a(c_2 decoder, k outputBuffer) { }
}
