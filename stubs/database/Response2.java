// Stands in for the Firebase Realtime Database client's DatabaseError.
package database;

import com.google.firebase.database.DatabaseException;

/**
 * The failure of a database operation. Completions get null instead of a Response2 on success.
 */
public final class Response2 {
    public final DatabaseException error;

    public Response2(DatabaseException error) {
        this.error = error;
    }

    public final DatabaseException getError() {
        return error;
    }
}
