/** Stand-in for Realm Java io.realm.FieldAttribute (not runnable here: the library ships only Android native code). */
package io.realm;

/**
 * Attributes of a field added by a migration through RealmObjectSchema.addField.
 */
public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
