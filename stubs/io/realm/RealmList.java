/** Stand-in for Realm Java io.realm.RealmList (not runnable here: the library ships only Android native code). */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Ordered list field of a model. Unmanaged when created with new; it becomes managed once its
 * object is stored, and from then on it can only be changed inside a write transaction.
 * Unmanaged objects added to a managed list are stored at commit.
 */
public class RealmList<E> extends AbstractList<E> {

    final List<E> items = new ArrayList<>();
    /** The store of the object holding this list; null while unmanaged. */
    RealmStore store;

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int location, E object) {
        checkWrite();
        return items.set(location, object);
    }

    @Override
    public void add(int location, E object) {
        checkWrite();
        items.add(location, object);
        modCount++;
    }

    @Override
    public E remove(int location) {
        checkWrite();
        modCount++;
        return items.remove(location);
    }

    /** Sorted copy of the list on fieldName; the list itself keeps its order. */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        List<E> sorted = new ArrayList<>(items);
        ModelClass.sort(sorted, fieldName, sortOrder);
        return new RealmResults<>(sorted);
    }

    /**
     * Deletes every object of the list from the Realm and empties the list. Returns false when
     * there was nothing to delete.
     */
    public boolean deleteAllFromRealm() {
        RealmStore owner = store;
        for (int i = 0; owner == null && i < items.size(); i++) {
            owner = items.get(i) == null ? null : RealmStore.owner(items.get(i));
        }
        if (owner == null) {
            if (items.isEmpty()) {
                return false;
            }
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        owner.checkWrite();
        if (items.isEmpty()) {
            return false;
        }
        owner.delete(new ArrayList<>(items));
        items.clear();
        modCount++;
        return true;
    }

    private void checkWrite() {
        if (store != null) {
            store.checkWrite();
        }
    }
}
