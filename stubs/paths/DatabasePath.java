// Stands in for the Firebase Realtime Database client's Path.
package paths;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A slash-separated location in the database tree. Empty segments are dropped, so "", "/" and
 * "a//b" give the root and a/b.
 */
public final class DatabasePath {
    public final List<String> segments;

    public DatabasePath(String path) {
        ArrayList<String> list = new ArrayList<>();
        if (path != null) {
            for (String part : path.split("/")) {
                if (!part.isEmpty()) {
                    list.add(part);
                }
            }
        }
        this.segments = Collections.unmodifiableList(list);
    }

    /**
     * Returns a new path with the other path's segments after this one's; neither is changed.
     */
    public final DatabasePath append(DatabasePath other) {
        ArrayList<String> list = new ArrayList<>(segments);
        list.addAll(other.segments);
        return new DatabasePath(String.join("/", list));
    }

    @Override
    public String toString() {
        return "/" + String.join("/", segments);
    }
}
