// Stands in for the Firebase Realtime Database client's Node (the immutable data tree).
package tree;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import paths.DatabasePath;

/**
 * Immutable node of the database tree: either a leaf (String, Long, Double or Boolean), a set of
 * named children, or empty (no value). Changes return a new tree and leave this one as it was.
 */
public final class DbReference {
    public static final DbReference EMPTY = new DbReference(null, Collections.<String, DbReference>emptyMap());

    public final Object leaf;
    public final Map<String, DbReference> children;

    public DbReference(Object leaf, Map<String, DbReference> children) {
        this.leaf = leaf;
        this.children = children;
    }

    public final boolean isEmpty() {
        return leaf == null && children.isEmpty();
    }

    /**
     * The direct child with that key, or the empty node.
     */
    public final DbReference child(String key) {
        DbReference node = children.get(key);
        return node == null ? EMPTY : node;
    }

    /**
     * The node at the path below this one, or the empty node.
     */
    public final DbReference child(DatabasePath path) {
        DbReference node = this;
        for (String key : path.segments) {
            node = node.child(key);
            if (node.isEmpty()) {
                return EMPTY;
            }
        }
        return node;
    }

    /**
     * The node as plain Java values: a HashMap for children, the leaf otherwise, null when empty.
     */
    public final Object getValue() {
        if (leaf != null) {
            return leaf;
        }
        if (children.isEmpty()) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, DbReference> entry : children.entrySet()) {
            map.put(entry.getKey(), entry.getValue().getValue());
        }
        return map;
    }

    /**
     * Returns a copy of this tree with node placed at path. An empty node removes what was there,
     * and parents left without children are removed too.
     */
    public final DbReference setAt(DatabasePath path, DbReference node) {
        return setAt(path.segments, 0, node == null ? EMPTY : node);
    }

    private DbReference setAt(List<String> keys, int index, DbReference node) {
        if (index == keys.size()) {
            return node;
        }
        String key = keys.get(index);
        DbReference updated = child(key).setAt(keys, index + 1, node);
        // a leaf that gets a child becomes a parent node
        TreeMap<String, DbReference> map = new TreeMap<>(leaf != null ? Collections.<String, DbReference>emptyMap() : children);
        if (updated.isEmpty()) {
            map.remove(key);
        } else {
            map.put(key, updated);
        }
        return map.isEmpty() ? EMPTY : new DbReference(null, Collections.unmodifiableMap(map));
    }
}
