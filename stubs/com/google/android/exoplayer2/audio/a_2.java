/**
 * Stand-in for com.google.android.exoplayer2.audio.a_2 (a minified ExoPlayer lambda whose real target is private to the library): only the members the app names, each doing nothing.
 */
package com.google.android.exoplayer2.audio;

public class a_2 {

    /** The audio event dispatcher (AudioRendererEventListener.EventDispatcher, whose listener field is private). */
    public static class a_3 {
        public AudioRendererEventListener b;
    }
}
