package android.support.v4.media;

import android.os.Bundle;

/**
 * Code the minifier moved out of several app classes: a Bundle helper for analytics events
 * (AnalyticsTracker, SearchActionHelper).
 */
public final class b {
    private b() {
    }

    /** A new Bundle holding the one string parameter of an analytics event. */
    public static Bundle c(final String key, final String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
