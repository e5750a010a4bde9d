/** Stand-in for Realm Java io.realm.RealmMigration (not runnable here: the library ships only Android native code). */
package io.realm;

/**
 * Upgrades a stored Realm file whose schema version is older than the configuration's.
 */
public interface RealmMigration {

    /**
     * Changes the stored data through realm's schema; throwing leaves the file as it was.
     */
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
