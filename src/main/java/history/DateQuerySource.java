/*
 * Loads the history entries for one date when a Single subscribes. It matches the stored year,
 * month and day fields exactly and emits them ordered newest visit first, or emits the caught
 * exception.
 */
package history;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.HistoryEntry;

import java.util.List;

import io.reactivex.SingleEmitter;

import io.reactivex.SingleOnSubscribe;

public final class DateQuerySource implements SingleOnSubscribe<List<HistoryEntry>> {
    
    //Date properties
    public final int year;
    public final int month;
    public final int day;
    
    public DateQuerySource(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
    
    @Override
    public final void subscribe(SingleEmitter<List<HistoryEntry>> emitter) throws Exception {
        Realm realm = null;
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            RealmQuery<HistoryEntry> query = realm.where(HistoryEntry.class);
            // The three equalTo conditions on one query are combined with AND, so an entry must
            // match all three fields.
            query.equalTo("year", year);
            query.equalTo("month", month);
            query.equalTo("day", day);
            query.sort("lastVisitedDate", Sort.DESCENDING);
            // copyFromRealm detaches the results. Without it, the emitted list would become
            // unusable once the realm is closed in finally.
            List<HistoryEntry> entries = realm.copyFromRealm(query.findAll());
            emitter.onSuccess(entries);
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            // Closes the instance opened above whether the query succeeded or failed. It is
            // skipped if getInstance itself threw.
            if(realm != null) realm.close();
        }
    }
    
}
