package history;

import io.realm.Realm;

import it.ixnenex.tdownloader.model.HistoryEntry;

/**
 * Transaction that removes every stored HistoryEntry row.
 */
public final class ClearHistoryTransaction implements Realm.Transaction {

    public ClearHistoryTransaction() { }

    @Override
    public final void execute(Realm realm) {
        realm.b();
        // empties the whole HistoryEntry table
        realm.i_3.d(HistoryEntry.class).e();
    }


}
