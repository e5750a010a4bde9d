/*
 * Builds a Single that deletes the HistoryEntry passed as b()'s first argument, using
 * DeleteEntrySource.
 */
package history;

import io.realm.z_2;

import it.ixnenex.tdownloader.model.HistoryEntry;

import io.reactivex.Single;

public final class DeleteHistorySource extends z_2 {
    
    public HistoryGrouper historyGrouper;
    
    @Override
    public final Single b(Object... params) {
        // params must hold at least one element, and the first must be a HistoryEntry. Otherwise
        // this throws before any Single is created.
        HistoryEntry historyEntry = (HistoryEntry) params[0];
        return Single.create(new DeleteEntrySource(historyEntry));
    }
    
}
