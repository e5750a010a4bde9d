/** Stand-in for net.pubnative.lite.sdk.interstitial.activity.HyBidInterstitialActivity (Verve HyBid SDK interstitial ad screen). */
package net.pubnative.lite.sdk.interstitial.activity;

import android.app.Activity;

public class HyBidInterstitialActivity extends Activity {

    public void dismiss() { }

    public static void a(HyBidInterstitialActivity activity, String value, boolean flag) { }
}
