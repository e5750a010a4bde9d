/** Stand-in for net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity (Verve HyBid video interstitial); shows nothing. */
package net.pubnative.lite.sdk.interstitial.activity;

import android.app.Activity;

public class VastInterstitialActivity extends Activity {
    /** Shows the close button; this stand-in does nothing. */
    public static void b(VastInterstitialActivity activity) { }

    /** Internal callback of the video player; this stand-in does nothing. */
    public static void c(VastInterstitialActivity activity) { }
}
