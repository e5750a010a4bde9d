// Stands in for the Firebase Realtime Database client's ServerValue (the commit-time placeholder).
package database;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Placeholder values the database replaces when a write is committed.
 */
public final class ServerValues {
    /**
     * Replaced by the commit time in milliseconds.
     */
    public static final Map<String, String> values;

    static {
        HashMap<String, String> map = new HashMap<>();
        map.put(".sv", "timestamp");
        values = Collections.unmodifiableMap(map);
    }
}
