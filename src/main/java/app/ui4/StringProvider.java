package app.ui4;

import android.content.Context;

/**
 * Gives the consent UI access to the app's string resources through the context it wraps.
 */
public final class StringProvider {
    public final Context context;

    public StringProvider(Context context) {
        this.context = context;
    }
}
