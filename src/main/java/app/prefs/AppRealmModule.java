package app.prefs;

import io.realm.RealmModel;

/**
 * Declares no members of its own. It exists only as a RealmModel implementation.
 */
public final class AppRealmModule implements RealmModel {
}
