/**
 * Stand-in for com.google.android.exoplayer2.ui.c_2 (a minified lambda of the ExoPlayer UI whose real target is private to the library): only the members the app names, each doing nothing.
 */
package com.google.android.exoplayer2.ui;

public class c_2 {

    public void j() {
    }
}
