/**
 * Stand-in for Firebase Cloud Messaging RemoteMessage (not served on Maven Central): one incoming
 * message, read from the extras of the Intent that delivered it.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle bundle;
    private Map<String, String> data;

    /** A message made of the given extras; the bundle is copied. */
    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : new Bundle(bundle);
    }

    /**
     * The data payload: every extra except the delivery fields ("from", "message_type",
     * "collapse_key" and the "google."/"gcm." prefixed ones), with values as strings.
     */
    public synchronized Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                if (isDeliveryField(key)) {
                    continue;
                }
                Object value = bundle.get(key);
                if (value != null) {
                    map.put(key, String.valueOf(value));
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }

    private static boolean isDeliveryField(String key) {
        return key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
                || key.equals("message_type") || key.equals("collapse_key");
    }
}
