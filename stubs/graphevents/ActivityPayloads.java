/**
 * Stand-in for the Facebook SDK's app-event payload builder (graphevents.ActivityPayloads) (ad SDK internal, not served on Maven Central): only the members the app names, each doing nothing.
 * The payload is empty.
 */
package graphevents;

import android.content.Context;
import org.json.JSONObject;

public class ActivityPayloads {
    public static final String ACTIVITY_TYPES = null;

    public enum ActivityType { MOBILE_INSTALL_EVENT, CUSTOM_APP_EVENTS }

    public static JSONObject build(ActivityType type, Object identifiers, Object anonymousId, boolean limitEventUsage, Context context) {
        return new JSONObject();
    }
}
