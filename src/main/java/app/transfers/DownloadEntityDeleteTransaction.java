package app.transfers;

import app.download4.DownloadEntity;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;

/**
 * Realm transaction that deletes the stored DownloadEntity whose uuid matches, case-sensitively.
 * Nothing happens when no entity matches.
 */
public final class DownloadEntityDeleteTransaction implements Realm.Transaction {
    public final String uuid;

    public DownloadEntityDeleteTransaction(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void execute(Realm realm) {
        RealmQuery query = realm.where(DownloadEntity.class);
        query.equalTo("uuid", uuid, Case.SENSITIVE);
        DownloadEntity entity = (DownloadEntity) query.findFirst();
        if (entity != null) {
            entity.deleteFromRealm();
        }
    }
}
