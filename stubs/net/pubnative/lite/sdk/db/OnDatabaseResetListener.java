/** Stand-in for net.pubnative.lite.sdk.db.OnDatabaseResetListener (Verve HyBid SDK). */
package net.pubnative.lite.sdk.db;

public interface OnDatabaseResetListener {
    void onDatabaseReset();
}
