/** Stand-in for Realm Java io.realm.exceptions.RealmError (not runnable here: the library ships only Android native code). */
package io.realm.exceptions;

/**
 * Unrecoverable storage failure, e.g. a Realm file that cannot be read or written.
 */
public final class RealmError extends Error {

    public RealmError(String detailMessage) {
        super(detailMessage);
    }
}
