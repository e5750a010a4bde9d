/** Stand-in for Realm Java io.realm.Case (not runnable here: the library ships only Android native code). */
package io.realm;

/**
 * Whether string predicates compare letter case.
 */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
