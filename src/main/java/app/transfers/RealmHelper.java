package app.transfers;

import io.realm.Realm;

public final class RealmHelper {
    public static RealmHelper instance;

    /**
     * Returns the shared helper, creating and publishing it on the first call.
     */
    public static synchronized RealmHelper getInstance() {
        if (instance == null) {
            instance = new RealmHelper();
        }
        return instance;
    }

    /**
     * Accepts null, so callers can close in finally even when opening the Realm failed.
     */
    public static void closeRealm(Realm realm) {
        if (realm != null) {
            realm.close();
        }
    }
}
