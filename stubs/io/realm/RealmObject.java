/** Stand-in for Realm Java io.realm.RealmObject (not runnable here: the library ships only Android native code). */
package io.realm;

import java.util.Collections;

/**
 * Base class of the models. An object is managed once stored in an open Realm; the stand-in
 * keeps that state in the Realm's store, so this class has no fields of its own.
 */
public abstract class RealmObject implements RealmModel {

    /** Deletes this stored object; needs a write transaction. */
    public final void deleteFromRealm() {
        RealmStore store = RealmStore.owner(this);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (!store.isManaged(this)) {
            throw new IllegalStateException("Object malformed: missing object in Realm. It was already deleted.");
        }
        store.checkWrite();
        store.delete(Collections.singletonList(this));
    }

    /** False once deleted (or rolled back out of the Realm); unmanaged objects are valid. */
    public final boolean isValid() {
        RealmStore store = RealmStore.owner(this);
        return store == null || store.isManaged(this);
    }

    public boolean isManaged() {
        return RealmStore.owner(this) != null;
    }
}
