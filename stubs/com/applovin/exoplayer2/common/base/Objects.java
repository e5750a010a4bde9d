/** Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.common.base.Objects (Guava Objects); no behaviour. */
package com.applovin.exoplayer2.common.base;

import java.util.Arrays;

public final class Objects {

    private Objects() {
    }

    /** True when both are null or equal. */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /** Hash of the values taken together. */
    public static int hashCode(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
