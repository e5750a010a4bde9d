/*
 * Background task that refreshes a stored auto_event_setup_enabled flag. It runs only when
 * CrashGuard has not disabled ForegroundController and that controller's setting is enabled. It
 * then checks the app settings result and obtains an advertiser id. With both in place, it sends a
 * GraphRequest for the field and saves the answer with the timestamp given at construction. Any
 * throwable is passed to CrashGuard.handle.
 */
package app.analytics2;

import android.os.Bundle;

import com.facebook.GraphRequest;

import org.json.JSONObject;

import safety.CrashGuard;

public final class AutoEventSetupTask implements Runnable {
    /**
     * Copied into the saved state alongside the fetched flag.
     */
    public final long timestamp;

    public AutoEventSetupTask(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        long timestamp = this.timestamp;
        // When ForegroundController is disabled the task does nothing, not even clearing the
        // fetching flag.
        if (!CrashGuard.isDisabled(ForegroundController.class)) {
            JSONObject jsonObject;
            ForegroundController.AutoEventSetupState autoEventSetupState;
            try {
                if (ForegroundController.autoSetupSetting.isEnabled()) {
                    com.facebook.internal.o_2 appEventsUtils = com.facebook.internal.o_2.a;
                    com.facebook.internal.m queryAppSettings = com.facebook.internal.o_2.f(MraidBridge.getAppId(), false);
                    // Continues only with a non-null result whose h flag is true.
                    if (queryAppSettings != null && queryAppSettings.h) {
                        com.facebook.internal.a_2 adsHelper = com.facebook.internal.a_2.a_3.a(MraidBridge.getContext());
                        String adsID;
                        // A null helper or a null result leaves adsID null and skips the request.
                        if (adsHelper != null && adsHelper.a() != null) {
                            adsID = adsHelper.a();
                        } else {
                            adsID = null;
                        }
                        if (adsID != null) {
                            Bundle parameters = new Bundle();
                            parameters.putString("advertiser_id", adsID);
                            // Asks only for the auto_event_setup_enabled field, keyed by the
                            // advertiser id.
                            parameters.putString("fields", "auto_event_setup_enabled");
                            String graphAPI = GraphRequest.j;
                            GraphRequest request = GraphRequest.c_2.g(null, "app", null);
                            request.d = parameters;
                            jsonObject = request.c().b_4;
                            // A null JSON body leaves the stored state untouched.
                            if (jsonObject != null) {
                                autoEventSetupState = ForegroundController.autoEventSetupState;
                                // A missing field reads as false, so the stored flag is off unless
                                // the response says true.
                                autoEventSetupState.enabled = jsonObject.optBoolean("auto_event_setup_enabled", false);
                                autoEventSetupState.timestamp = timestamp;
                                ForegroundController.INSTANCE.saveState(autoEventSetupState);
                            }
                        }
                    }
                }
                // Reached whenever the body returns normally, including each early skip above; a
                // throwable goes to the catch instead, which does not clear the flag.
                ForegroundController.fetching.set(false);
            } catch (Throwable th) {
                CrashGuard.handle(ForegroundController.class, th);
            }
        }
    }
}
