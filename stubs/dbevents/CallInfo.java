// Part of the Firebase Realtime Database client's stand-in: what a transaction's completion gets.
package dbevents;

import tree.DataSnapshot;

/**
 * What a transaction hands to its completion: the snapshot of its location after the call.
 */
public final class CallInfo {
    public final DataSnapshot snapshot;

    public CallInfo(DataSnapshot snapshot) {
        this.snapshot = snapshot;
    }
}
