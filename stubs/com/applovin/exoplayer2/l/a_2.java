/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.l.a_2 (assertions); no behaviour. */
package com.applovin.exoplayer2.l;

public final class a_2 {

    private a_2() {
    }

    /** The reference, or NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
