/*
 * Realm transaction that upserts one history entry keyed by idUrlData: an existing row is
 * refreshed with the visit time, date and title of the given item, otherwise the item is written
 * as a new row. The mode value picks a switch branch, and both branches run the same steps.
 */
package app.search;

import io.realm.RealmQuery;
import io.realm.Realm;

import it.ixnenex.tdownloader.model.HistoryEntry;

public final class HistoryUpdateTransaction implements Realm.Transaction {
    public final int mode;
    public final HistoryEntry item;

    /**
     * item must be non-null, since execute reads its idUrlData before any check.
     */
    public HistoryUpdateTransaction(HistoryEntry item, int mode) {
        this.mode = mode;
        this.item = item;
    }

    @Override
    public void execute(Realm realm) {
        switch (mode) {
            case 0: {
                HistoryEntry itemInDB;

                RealmQuery core_query = realm.where(HistoryEntry.class);
                // The match is case-sensitive, and only the first row found is updated if several
                // share the id.
                core_query.equalTo("idUrlData", this.item.getIdUrlData(), io.realm.Case.SENSITIVE);
                itemInDB = (HistoryEntry) core_query.findFirst();

                // An existing row gets only timestamp, date and title from item; its other fields
                // stay. Otherwise item itself is passed to realm.copyToRealmOrUpdate.
                if (itemInDB != null) {
                    itemInDB.setLastvisitedTimeStamp(this.item.getLastvisitedTimeStamp());
                    itemInDB.setLastVisitedDate(this.item.getLastVisitedDate());
                    itemInDB.setTitle(this.item.getTitle());

                    // itemInDB is already managed by this Realm, so the setters above write within
                    // the running transaction.
                    realm.copyToRealmOrUpdate(itemInDB);
                } else
                    realm.copyToRealmOrUpdate(item);
                return;
            }
            default: {
                HistoryEntry itemInDB;

                RealmQuery core_query = realm.where(HistoryEntry.class);
                core_query.equalTo("idUrlData", this.item.getIdUrlData(), io.realm.Case.SENSITIVE);
                itemInDB = (HistoryEntry) core_query.findFirst();

                if (itemInDB != null) {
                    itemInDB.setLastvisitedTimeStamp(this.item.getLastvisitedTimeStamp());
                    itemInDB.setLastVisitedDate(this.item.getLastVisitedDate());
                    itemInDB.setTitle(this.item.getTitle());

                    realm.copyToRealmOrUpdate(itemInDB);
                } else
                    realm.copyToRealmOrUpdate(item);
                return;
            }
        }
    }
}
