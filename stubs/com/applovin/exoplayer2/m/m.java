/** Stand-in for com.applovin.exoplayer2.m.m (AppLovin-shaded ExoPlayer video frame-release helper); does nothing. */
package com.applovin.exoplayer2.m;

import android.view.Display;

public class m {
    /** Told that the default display changed; this stand-in does nothing. */
    public static void a(m helper, Display display) { }
}
