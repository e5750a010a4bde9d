// Stands in for the Firebase Realtime Database client's MutableData, the data a transaction changes.
package database;

import mapping.JsonConverter;
import paths.DatabasePath;
import paths.ValueWriter;
import tree.DbReference;
import tree.DbValues;
import tree.Priority;

/**
 * The data a transaction works on: manager.a holds the whole tree as a DbReference and path is the
 * transaction's location in it. Whatever manager.a holds when the callback returns is committed.
 */
public final class Request2 {
    public final Holder manager;
    public final DatabasePath path;

    public Request2(DbReference root, DatabasePath path) {
        this.manager = new Holder(root);
        this.path = path;
    }

    /**
     * Replaces the value at path with the object's plain form; null removes the node.
     */
    public final void setData(Object data) {
        Object plain = JsonConverter.toJson(data);
        new ValueWriter(path).write(plain);
        manager.a = ((DbReference) manager.a).setAt(path, DbValues.wrap(plain, Priority.DEFAULT));
    }

    /**
     * Holds the tree being changed.
     */
    public static final class Holder {
        public Object a;

        public Holder(Object a) {
            this.a = a;
        }
    }
}
