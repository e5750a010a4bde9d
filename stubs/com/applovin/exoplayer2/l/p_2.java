/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.l.p_2 (listener set); no behaviour. */
package com.applovin.exoplayer2.l;

public final class p_2 {

    /** An event sent to one listener. */
    public interface a_2 {
        void invoke(Object listener);
    }
}
