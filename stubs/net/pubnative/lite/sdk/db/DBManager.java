/** Stand-in for net.pubnative.lite.sdk.db.DBManager (Verve HyBid SDK local database); stores nothing. */
package net.pubnative.lite.sdk.db;

public class DBManager {
    /** Empties the SDK table; this stand-in has none. */
    public void nukeTable() { }
}
