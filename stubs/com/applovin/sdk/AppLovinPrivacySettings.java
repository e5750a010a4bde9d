/**
 * Stand-in for AppLovin MAX AppLovinPrivacySettings (not served on Maven Central): stores the
 * user's consent choice in the SDK's shared preferences, where the app also looks for it.
 */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {

    static final String PREFS_NAME = "com.applovin.sdk.shared";
    static final String KEY_HAS_USER_CONSENT = "com.applovin.sdk.compliance.has_user_consent";

    private AppLovinPrivacySettings() {
    }

    /** Records whether the user consented to personalised ads. */
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_HAS_USER_CONSENT, hasUserConsent)
                .apply();
    }
}
