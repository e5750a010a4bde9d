/*
 * Inside a Realm transaction, looks up the first stored entry whose idUrlData equals the source
 * entry's, compared case-sensitively, and deletes it.
 */
package history;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;

import it.ixnenex.tdownloader.model.HistoryEntry;

public final class DeleteEntryTransaction implements Realm.Transaction {

    public final DeleteEntrySource source;

    public DeleteEntryTransaction(DeleteEntrySource source) {
        this.source = source;
    }

    @Override
    public final void execute(Realm realm) {
        RealmQuery<HistoryEntry> realmQuery = realm.where(HistoryEntry.class);
        realmQuery.equalTo("idUrlData", source.entry.getIdUrlData(), Case.SENSITIVE);
        HistoryEntry result = realmQuery.findFirst();
        // With no match, findFirst returns null and this call throws. The transaction is then
        // cancelled and DeleteEntrySource emits the error.
        result.deleteFromRealm();
    }

}
