package com.usercentrics.sdk.services.deviceStorage.migrations;

/**
 * Stand-in for the Usercentrics SDK MigrationException (not served on Maven Central): thrown when
 * stored consent data cannot be migrated to the current storage version.
 */
public class MigrationException extends RuntimeException {

    public MigrationException(String message, Throwable cause) {
        super(message, cause);
    }
}
