/*
 * Run by ClearHistorySource through executeTransaction, which commits the deletion, or cancels it
 * if it throws.
 */
package history;

import io.realm.Realm;

import it.ixnenex.tdownloader.model.HistoryEntry;

public final class ClearHistoryTransaction implements Realm.Transaction {

    public ClearHistoryTransaction() { }

    @Override
    public final void execute(Realm realm) {
        // empties the whole HistoryEntry table
        realm.delete(HistoryEntry.class);
    }


}
