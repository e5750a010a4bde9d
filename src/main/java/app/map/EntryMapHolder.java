/*
 * Wraps a map from integer keys to toolbar navigation listeners in an immutable field.
 */
package app.map;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EntryMapHolder {

    public final Map<Integer, ToolbarNavigationListener> entries;

    /**
     * The map reference is stored as given, so later changes to the caller's map show through
     * entries, and its insertion order is kept.
     */
    public EntryMapHolder(LinkedHashMap<Integer, ToolbarNavigationListener> map) {
        this.entries = map;
    }
}
