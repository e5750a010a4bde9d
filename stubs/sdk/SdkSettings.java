/**
 * Stand-in for the Facebook SDK's settings holder (sdk.SdkSettings) (ad SDK internal, not served on Maven Central): only the members the app names, each doing nothing.
 * Event usage counts as limited.
 */
package sdk;

import android.content.Context;

public class SdkSettings {
    public static final SdkSettings instance = new SdkSettings();

    public static boolean isEventUsageLimited(Context context) {
        return true;
    }
}
