// Stands in for the Firebase Realtime Database client's node priority.
package tree;

/**
 * Ordering priority given to a node when it is built. Only the default (no priority) exists here,
 * and nodes are always ordered by key.
 */
public final class Priority {
    public static final Priority DEFAULT = new Priority();

    private Priority() {
    }
}
