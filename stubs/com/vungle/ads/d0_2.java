/** Stand-in for com.vungle.ads.d0_2 (Vungle SDK internal ad view, minified): only the click handler the app names; does nothing. */
package com.vungle.ads;

import android.view.View;

public class d0_2 {

    public static void e(d0_2 adView, View view) {
    }

    public static final C c = new C();

    /** Sets a loaded image on its view; the stand-in sets nothing. */
    public static final class C {
        public void a(android.widget.ImageView view, android.graphics.Bitmap bitmap) {
        }
    }
}
