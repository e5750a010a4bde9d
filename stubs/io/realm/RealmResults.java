/** Stand-in for Realm Java io.realm.RealmResults (not runnable here: the library ships only Android native code). */
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Read-only result of a query or sort: the matching objects as they were when it ran. The
 * objects themselves are the stored ones, so changing them needs a write transaction.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }
}
