/** Stand-in for Realm Java io.realm.ImportFlag (not runnable here: the library ships only Android native code). */
package io.realm;

/**
 * Options for copying objects into a Realm. The stand-in writes every value, so the flag changes
 * nothing.
 */
public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
