/** Stand-in for Realm Java io.realm.Sort (not runnable here: the library ships only Android native code). */
package io.realm;

/**
 * Order of a sorted query.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
