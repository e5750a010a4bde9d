/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.l.m (flag set); no behaviour. */
package com.applovin.exoplayer2.l;

public final class m {

    /** Number of flags set; none in this stand-in. */
    public int size() {
        return 0;
    }

    /** The flag at the index; there are none. */
    public int fn(int index) {
        throw new IndexOutOfBoundsException();
    }
}
