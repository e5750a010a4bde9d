/*
 * Deletes one history entry when a Single subscribes. It runs DeleteEntryTransaction inside a
 * Realm transaction and then emits the same entry object it was given, or the exception.
 */
package history;

import io.realm.Realm;

import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.HistoryEntry;

import io.reactivex.SingleEmitter;

import io.reactivex.SingleOnSubscribe;

public final class DeleteEntrySource implements SingleOnSubscribe<HistoryEntry> {

    public final HistoryEntry entry;

    public DeleteEntrySource(HistoryEntry entry) {
        this.entry = entry;
    }

    @Override
    public final void subscribe(SingleEmitter<HistoryEntry> emitter) throws Exception {
        Realm realm = null;
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            // The transaction gets this source rather than the entry and reads the entry back
            // through source.entry.
            realm.executeTransaction(new DeleteEntryTransaction(this));
            emitter.onSuccess(entry);
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            // Closes the realm on both success and failure.
            if (realm != null) realm.close();
        }
    }

}
