package app.transfers;

import io.realm.Realm;

public final class RealmHelper {
    public static RealmHelper instance;

    /**
     * Accepts null, so callers can close in finally even when opening the Realm failed.
     */
    public static void closeRealm(Realm realm) {
        if (realm != null) {
            realm.close();
        }
    }
}
