// Stands in for the Firebase Realtime Database client's node builder (plain values to tree nodes).
package tree;

import com.google.firebase.database.DatabaseException;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds tree nodes from plain Java values (maps, lists, strings, numbers, booleans, null).
 */
public final class DbValues {

    /**
     * Integral numbers become Long and others Double; list items are keyed by their index; null
     * values and empty maps give the empty node. Any other type throws DatabaseException.
     */
    public static DbReference wrap(Object value, Priority priority) {
        if (value == null) {
            return DbReference.EMPTY;
        }
        if (value instanceof String || value instanceof Boolean) {
            return new DbReference(value, Collections.<String, DbReference>emptyMap());
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            double d = number.doubleValue();
            Object leaf;
            if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
                leaf = number.longValue();
            } else if (d == Math.rint(d) && Math.abs(d) <= 9.007199254740992E15) {
                leaf = (long) d;
            } else {
                leaf = d;
            }
            return new DbReference(leaf, Collections.<String, DbReference>emptyMap());
        }
        TreeMap<String, DbReference> children = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                DbReference node = wrap(entry.getValue(), priority);
                if (!node.isEmpty()) {
                    children.put(String.valueOf(entry.getKey()), node);
                }
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                DbReference node = wrap(list.get(i), priority);
                if (!node.isEmpty()) {
                    children.put(String.valueOf(i), node);
                }
            }
        } else {
            throw new DatabaseException("Cannot store " + value.getClass().getName() + " in the database");
        }
        return children.isEmpty() ? DbReference.EMPTY : new DbReference(null, Collections.unmodifiableMap(children));
    }
}
