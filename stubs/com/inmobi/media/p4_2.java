/** Stand-in for com.inmobi.media.p4_2 (InMobi SDK internal ad view, minified): only the click handler the app names; does nothing. */
package com.inmobi.media;

import android.view.View;

public class p4_2 {

    public static void a(p4_2 adView, View view) {
    }
}
