package app.search;

import io.realm.RealmQuery;
import io.realm.k0_2;

import it.ixnenex.tdownloader.model.HistoryEntry;

/**
 * Upserts a history entry by idUrlData; both branches run the same steps, so mode does not change
 * the result.
 */
public final class HistoryUpdateTransaction implements k0_2.a_2 {
    public final int mode;
    public final HistoryEntry item;

    public HistoryUpdateTransaction(HistoryEntry item, int mode) {
        this.mode = mode;
        this.item = item;
    }

    @Override
    public void c(k0_2 realm) {
        switch (mode) {
            case 0: {
                HistoryEntry itemInDB;

                RealmQuery core_query = realm.I(HistoryEntry.class);
                // Case-sensitive match on idUrlData.
                core_query.d("idUrlData", this.item.getIdUrlData(), io.realm.i.SENSITIVE);
                itemInDB = (HistoryEntry) core_query.f();

                // An existing row gets only timestamp, date and title from item; its other fields
                // stay. Otherwise item itself is passed to realm.s.
                if (itemInDB != null) {
                    itemInDB.setLastvisitedTimeStamp(this.item.getLastvisitedTimeStamp());
                    itemInDB.setLastVisitedDate(this.item.getLastVisitedDate());
                    itemInDB.setTitle(this.item.getTitle());

                    realm.s(itemInDB);
                } else
                    realm.s(item);
                return;
            }
            default: {
                HistoryEntry itemInDB;

                RealmQuery core_query = realm.I(HistoryEntry.class);
                core_query.d("idUrlData", this.item.getIdUrlData(), io.realm.i.SENSITIVE);
                itemInDB = (HistoryEntry) core_query.f();

                if (itemInDB != null) {
                    itemInDB.setLastvisitedTimeStamp(this.item.getLastvisitedTimeStamp());
                    itemInDB.setLastVisitedDate(this.item.getLastVisitedDate());
                    itemInDB.setTitle(this.item.getTitle());

                    realm.s(itemInDB);
                } else
                    realm.s(item);
                return;
            }
        }
    }
}
