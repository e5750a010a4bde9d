/** Stand-in for net.pubnative.lite.sdk.rewarded.activity.HyBidRewardedActivity (Verve HyBid SDK rewarded ad screen). */
package net.pubnative.lite.sdk.rewarded.activity;

import android.app.Activity;

public class HyBidRewardedActivity extends Activity {

    public void dismiss() { }

    public static void a(HyBidRewardedActivity activity, String value, boolean flag) { }
}
