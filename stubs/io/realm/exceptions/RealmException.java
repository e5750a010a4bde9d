/** Stand-in for Realm Java io.realm.exceptions.RealmException (not runnable here: the library ships only Android native code). */
package io.realm.exceptions;

/**
 * Recoverable Realm failure, e.g. a missing primary key or a required migration.
 */
public final class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
