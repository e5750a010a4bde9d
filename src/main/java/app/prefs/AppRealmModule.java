package app.prefs;

import io.realm.u0_2;

/**
 * Declares no members of its own. It exists only as a u0_2 implementation.
 */
public final class AppRealmModule implements u0_2 {
}
