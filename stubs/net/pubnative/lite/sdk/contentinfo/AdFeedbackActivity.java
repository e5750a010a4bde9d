/** Stand-in for net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity (Verve HyBid ad feedback screen); does nothing. */
package net.pubnative.lite.sdk.contentinfo;

import android.app.Activity;

public class AdFeedbackActivity extends Activity {
    /** Closes the feedback screen; this stand-in does nothing. */
    public static void a(AdFeedbackActivity activity) { }

    /** Told whether the feedback URL is valid; this stand-in does nothing. */
    public static void b(AdFeedbackActivity activity, boolean valid) { }
}
