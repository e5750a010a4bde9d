/*
 * Handles the reply to a service check request. On HTTP 200 the JSON body is read. If its result
 * is "ok" in any letter case, the returned key is stored in preferences and compared with the MD5
 * hex of keySeed plus a fixed salt. A match sets the manager's ready flag, and both a match and a
 * mismatch log an analytics event.
 */
package app.ads4;

import android.os.Bundle;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.billing.AnalyticsTracker;
import app.consent.ErrorLogger;
import app.prefs.AppUtils;
import app.prefs.PreferenceStore;
import timber.log.Timber;
import it.ixnenex.tdownloader.ConfigAppManager;

public final class ServerCheckCallback implements Callback {

    public final ConfigAppManager listener;
    public final String keySeed;

    public ServerCheckCallback(ConfigAppManager listener, String keySeed) {
        this.listener = listener;
        this.keySeed = keySeed;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ConfigAppManager listener = this.listener;
        try {
            if (response.code() == 200) {
                ResponseBody body = response.body();
                // A missing body becomes an empty string, which the JSON parser rejects; the catch
                // below then reports it.
                String resp = body != null ? body.string() : "";
                JSONObject obj = new JSONObject(resp);
                Timber.d("SERVICE response server".concat(resp));
                final String RESULT_NODE = "result";
                String result = obj.getString(RESULT_NODE);
                if (result.equalsIgnoreCase("ok")) {
                    String KEY_NODE = "key";
                    // getString throws if the key is absent. The value is saved before it is
                    // verified, so a mismatching key is stored too.
                    String value = obj.getString(KEY_NODE);
                    // save key
                    PreferenceStore.getInstance(listener.appContext, "tdownloader_preference").put(value, "tdownloader_guid_created_server_check");

                    // check key
                    String checkKey = keySeed + "SERVICE_CHECK_SALT";
                    String key2 = AppUtils.md5Hex(checkKey);
                    // The comparison ignores case, so upper- or lower-case hex from the server
                    // both match.
                    if ((key2 != null) && (key2.equalsIgnoreCase(value))) {
                        AnalyticsTracker analytics = AnalyticsTracker.getInstance(listener.appContext);
                        Bundle bundle = new Bundle();
                        analytics.firebase.logEvent("service_check_on", bundle);
                        Timber.d("SERVICE enable service");
                        // enable service
                        listener.ready = true;
                    } else {
                        AnalyticsTracker analytics = AnalyticsTracker.getInstance(listener.appContext);
                        Bundle bundle = new Bundle();
                        analytics.firebase.logEvent("service_check_off", bundle);
                    }
                }
            }
        } catch (Exception e) {
            // JSON errors and any other failure are only reported; ready is left unchanged.
            ErrorLogger.report(e);
        }
    }
}
