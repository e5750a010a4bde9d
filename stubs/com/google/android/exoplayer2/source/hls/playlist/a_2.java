/**
 * Stand-in for com.google.android.exoplayer2.source.hls.playlist.a_2 (a minified ExoPlayer lambda whose real target is private to the library): only the members the app names, each doing nothing.
 */
package com.google.android.exoplayer2.source.hls.playlist;

public class a_2 {

    /** A playlist bundle loader. */
    public static class a_3 {
        public boolean i;

        public void b(android.net.Uri uri) {
        }
    }
}
