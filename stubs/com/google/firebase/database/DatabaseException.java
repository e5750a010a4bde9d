/**
 * Stand-in for Firebase Realtime Database DatabaseException (not served on Maven Central): the
 * unchecked exception a database operation fails with.
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
