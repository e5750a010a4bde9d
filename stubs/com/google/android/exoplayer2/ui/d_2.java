/* Stand-in for com.google.android.exoplayer2.ui.d_2 (a minified class of the player UI whose real target is private
   to the library): only the nested value holder the app's merged comparator reads. */
package com.google.android.exoplayer2.ui;

public class d_2 {

    /** Holds three int values; the stand-in fills none of them. */
    public static class b {
        public int b;
        public int c;
        public int d;
    }
}
