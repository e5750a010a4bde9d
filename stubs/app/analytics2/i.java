/**
 * Stand-in for the Facebook SDK's application-context holder (minified i, invented package app.analytics2):
 * the SDK is not set up, so there is no context.
 */
package app.analytics2;

import android.content.Context;

public final class i {

    /** The SDK's application context; none here. */
    public static Context a() {
        return null;
    }
}
