package com.usercentrics.sdk.services.deviceStorage.migrations;

/**
 * Stand-in for the Usercentrics SDK MigrationNotFoundException (not served on Maven Central):
 * thrown when no migration goes from one storage version to the next.
 */
public class MigrationNotFoundException extends MigrationException {

    public final int fromVersion;
    public final int toVersion;

    public MigrationNotFoundException(int fromVersion, int toVersion) {
        super("No migration found from version " + fromVersion + " to version " + toVersion, null);
        this.fromVersion = fromVersion;
        this.toVersion = toVersion;
    }
}
