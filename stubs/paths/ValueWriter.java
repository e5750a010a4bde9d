// Stands in for the Firebase Realtime Database client's write validation.
package paths;

import com.google.firebase.database.DatabaseException;

import java.util.List;
import java.util.Map;

/**
 * Checks that a plain value (map, list, string, number, boolean or null) may be written at a path:
 * keys must be non-empty and free of . # $ [ ] / (except the ".sv" server-value key), and the
 * path plus the value may be at most 32 levels deep. Throws DatabaseException otherwise.
 */
public final class ValueWriter {
    public static final int MAX_DEPTH = 32;
    public final DatabasePath path;

    public ValueWriter(DatabasePath path) {
        this.path = path;
    }

    public final void write(Object value) {
        check(value, path.segments.size(), path.toString());
    }

    private static void check(Object value, int depth, String where) {
        if (depth > MAX_DEPTH) {
            throw new DatabaseException("Path " + where + " is deeper than " + MAX_DEPTH + " levels");
        }
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Number) {
            if (value instanceof Double && (((Double) value).isNaN() || ((Double) value).isInfinite())) {
                throw new DatabaseException("Invalid number at " + where + ": " + value);
            }
            return;
        }
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object key = entry.getKey();
                if (!(key instanceof String) || !isValidKey((String) key)) {
                    throw new DatabaseException("Invalid key at " + where + ": " + key);
                }
                check(entry.getValue(), depth + 1, where + "/" + key);
            }
            return;
        }
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                check(list.get(i), depth + 1, where + "/" + i);
            }
            return;
        }
        throw new DatabaseException("Cannot write " + value.getClass().getName() + " at " + where);
    }

    private static boolean isValidKey(String key) {
        if (key.equals(".sv")) {
            return true;
        }
        if (key.isEmpty()) {
            return false;
        }
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c == '/' || c < 0x20 || c == 0x7f) {
                return false;
            }
        }
        return true;
    }
}
