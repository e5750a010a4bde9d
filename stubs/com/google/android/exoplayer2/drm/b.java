/**
 * Stand-in for com.google.android.exoplayer2.drm.b (a minified ExoPlayer lambda whose real target is private to the library): only the members the app names, each doing nothing.
 */
package com.google.android.exoplayer2.drm;

public class b {

    public void G(Object request, Object response) {
    }

    /** A pending request and its response. */
    public static class a_2 {
        public Object a;
        public Object b;
    }
}
