/** Stand-in for Realm Java io.realm.RealmModel (not runnable here: the library ships only Android native code). */
package io.realm;

/**
 * Marks a class whose instances can be stored in a Realm.
 */
public interface RealmModel {
}
