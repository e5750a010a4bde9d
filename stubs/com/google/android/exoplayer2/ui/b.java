/**
 * Stand-in for com.google.android.exoplayer2.ui.b (a minified lambda of the ExoPlayer UI whose real target is private to the library): only the members the app names, each doing nothing.
 */
package com.google.android.exoplayer2.ui;

public class b {

    public void f(boolean animate) {
    }
}
