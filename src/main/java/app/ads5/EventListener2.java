/*
 * Receives named events with string data, or raw JSON data objects.
 */
package app.ads5;

import org.json.JSONObject;

public interface EventListener2 {
    void onEventReceived(String eventName, String eventData);

    void onDataReceived(JSONObject data);
}
