/** Stand-in for Realm Java io.realm.RealmConfiguration (not runnable here: the library ships only Android native code). */
package io.realm;

import java.io.File;
import java.io.IOException;

/**
 * Names a Realm file (directory and name) and how to open it: its schema version, the migration
 * that upgrades older files, or whether to delete a file that would need one.
 */
public class RealmConfiguration {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final String path;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder b) {
        this.schemaVersion = b.schemaVersion;
        this.migration = b.migration;
        this.deleteRealmIfMigrationNeeded = b.deleteRealmIfMigrationNeeded;
        File file = new File(b.directory, b.fileName);
        String p;
        try {
            p = file.getCanonicalPath();
        } catch (IOException e) {
            p = file.getAbsolutePath();
        }
        this.path = p;
    }

    /** Canonical path of the Realm file; Realms opened with configurations of one path share data. */
    public String getPath() {
        return path;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    /** Builds a configuration; without directory() the file goes to the files dir given to Realm.init. */
    public static class Builder {
        private File directory;
        private String fileName = DEFAULT_REALM_NAME;
        private long schemaVersion;
        private RealmMigration migration;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder() {
            this.directory = Realm.filesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.fileName = filename;
            return this;
        }

        /** The folder of the file; created when missing. */
        public Builder directory(File directory) {
            if (directory == null || directory.isFile() || !directory.isDirectory() && !directory.mkdirs()) {
                throw new IllegalArgumentException("Could not use or create the directory: " + directory);
            }
            this.directory = directory;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: "
                        + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        /** A file whose schema version is older is deleted and started empty instead of migrated. */
        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            if (directory == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            return new RealmConfiguration(this);
        }
    }
}
