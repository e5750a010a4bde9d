/* Stand-in for com.applovin.exoplayer2.j.c_2 (a minified track-selection class of a vendor's embedded player): only
   the static comparison the app's merged comparator calls. */
package com.applovin.exoplayer2.j;

public class c_2 {

    /** Orders two int values ascending. */
    public static int d(int first, int second) {
        return Integer.compare(first, second);
    }
}
