/*
 * Stores an integer consent state under the "state_consent" key of the default shared preferences,
 * committed asynchronously by apply.
 */
package app.ads4;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class ConsentPreferences {

    public static void saveConsentState(Context context, Integer state) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt("state_consent", state).apply();
    }
}
