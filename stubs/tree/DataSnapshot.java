// Stands in for the Firebase Realtime Database client's DataSnapshot.
package tree;

/**
 * The node at a reference's location as it stood when an operation finished.
 */
public final class DataSnapshot {
    public final DbReference value;

    public DataSnapshot(DbReference value) {
        this.value = value;
    }
}
