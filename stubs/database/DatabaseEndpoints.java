// Stands in for the Firebase Realtime Database client's database address: a setting, so a run can point it at stubs/databaseserver.
package database;

import android.content.Context;

/**
 * The base URL of the realtime database, kept in the "database_endpoints" preferences like
 * consentsdk/ConsentEndpoints. The app names no database host, so it is empty until a run points it
 * at a server (the stand-in in stubs/databaseserver runs on this machine).
 */
public final class DatabaseEndpoints {
    public static final String PREFERENCES = "database_endpoints";
    public static final String BASE_URL = "base_url";

    private DatabaseEndpoints() {
    }

    /** The base URL, without a trailing slash; empty when none is set. */
    public static String baseUrl(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(BASE_URL, "");
    }

    /** Points the database at baseUrl (e.g. DatabaseServer.baseUrl()). */
    public static void pointAt(Context context, String baseUrl) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(BASE_URL, baseUrl).commit();
    }
}
