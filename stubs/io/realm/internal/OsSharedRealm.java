/** Stand-in for Realm Java io.realm.internal.OsSharedRealm (not runnable here: the library ships only Android native code). */
package io.realm.internal;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.Closeable;

/**
 * Low-level handle on a Realm file, used by the app only to compact it (through Realm.compactRealm).
 */
public final class OsSharedRealm implements Closeable {

    /** Which version of the data a handle reads; the stand-in only has the live one. */
    public static class VersionID {
        public static final VersionID LIVE = new VersionID();

        VersionID() {
        }
    }

    private final RealmConfiguration configuration;

    private OsSharedRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static OsSharedRealm getInstance(RealmConfiguration config, VersionID version) {
        return new OsSharedRealm(config);
    }

    /** Rewrites the file without unused space. Like Realm, false when another handle has it open. */
    public boolean compact() {
        return Realm.compactRealm(configuration);
    }

    @Override
    public void close() {
        // holds no open Realm
    }
}
