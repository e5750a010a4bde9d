/**
 * Stand-in for ironSource IronLog (not served on Maven Central): log channels of the SDK; each
 * writes to android.util.Log under the "IronSource" tag, prefixed with the channel name.
 */
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    /** Calls the app makes into the SDK. */
    API;

    private static final String TAG = "IronSource";

    /** Logs an error on this channel. */
    public void error(String message) {
        Log.e(TAG, name() + ": " + message);
    }
}
