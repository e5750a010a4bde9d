package data;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import history.HistoryGrouper;

import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.GroupDateHistory;
import it.ixnenex.tdownloader.model.HistoryEntry;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.SingleEmitter;

import io.reactivex.SingleOnSubscribe;

/**
 * Loads every HistoryEntry, newest lastVisitedDate first, and emits them grouped by day. An empty
 * history emits an empty list.
 */
public final class GroupedHistorySource implements SingleOnSubscribe<List<GroupDateHistory>> {

    public final HistoryGrouper grouper;

    public GroupedHistorySource(HistoryGrouper grouper) {
        this.grouper = grouper;
    }

    @Override
    public final void subscribe(SingleEmitter<List<GroupDateHistory>> emitter) throws Exception {
        Realm realm = null;
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            RealmQuery<HistoryEntry> query = realm.where(HistoryEntry.class);
            // The grouper only compares with the last group, so the rows must come sorted by date.
            query.sort("lastVisitedDate", Sort.DESCENDING);
            RealmResults<HistoryEntry> results = query.findAll();
            ArrayList<GroupDateHistory> groups = HistoryGrouper.groupByDate(results);
            // Each group gets unmanaged copies, so the entries stay readable after the realm is
            // closed in finally.
            for (GroupDateHistory group : groups) {
                List<HistoryEntry> copies = realm.copyFromRealm(group.getDateEntries());
                group.getDateEntries().clear();
                group.getDateEntries().addAll(copies);
            }
            emitter.onSuccess(groups);
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            if (realm != null) realm.close();
        }
    }

}
