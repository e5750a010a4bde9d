/*
 * Sends named analytics events to Firebase Analytics through one shared tracker. getInstance
 * creates the tracker on its first call and returns that same tracker afterwards. Each log method
 * builds a Bundle and passes it to logEvent under a fixed event name, and events with no details
 * send an empty Bundle.
 */
package app.billing;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import appcontext.AppContextHolder;

public final class AnalyticsTracker {

    /**
     * Set by getInstance and never reset, so the context given on the first call decides which
     * application the tracker is bound to.
     */
    public static AnalyticsTracker instance = null;
    public final FirebaseAnalytics firebase;

    public AnalyticsTracker(Context context) {
        firebase = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    /**
     * A null context falls back to AppContextHolder.application; a later call with a different
     * context still gets the first tracker.
     */
    public static AnalyticsTracker getInstance(Context context) {
        if (context != null) {
            if (instance == null)
                instance = new AnalyticsTracker(context.getApplicationContext());
        } else {
            if (instance == null)
                instance = new AnalyticsTracker(AppContextHolder.application);
        }
        return instance;
    }

    public final void logRealmMoveOk() {
        Bundle bundle = new Bundle();
        firebase.logEvent("realm_move_ok_11", bundle);
    }

    public final void logRealmConfigError(String msg) {
        Bundle bundle = android.support.v4.media.b.c("phone", msg);
        firebase.logEvent("realm_config_error", bundle);
    }

    public final void logTryUseDbOnMigr() {
        Bundle bundle = new Bundle();
        firebase.logEvent("try_use_db_on_migr", bundle);
    }

    public final void logScreenView(String screenName) {
        Bundle bundle = android.support.v4.media.b.c("screen", screenName);
        firebase.logEvent("screen_view", bundle);
    }

    public final void logPlaylistCreation() {
        Bundle bundle = new Bundle();
        firebase.logEvent("playlist_creation", bundle);
    }

    public final void logUserCreateNewCloudAccount(String accountName) {
        Bundle bundle = android.support.v4.media.b.c("account", accountName);
        firebase.logEvent("user_create_new_cloud_account", bundle);
    }
}
