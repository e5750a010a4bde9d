/*
 * Opens a new Realm for each subscription from the application's configuration and closes it in
 * finally on both branches. Mode 0 runs a DownloadEntityDeleteTransaction for the uuid and emits
 * true. Any other mode queries DownloadEntity by exact, case-sensitive uuid and emits a detached
 * copy of the first match, or an error when none exists.
 */
package app.transfers;

import app.download4.DownloadEntity;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import it.ixnenex.tdownloader.TDownloadedApplication;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

public final class TransferByUuidSingle implements SingleOnSubscribe {
    // 0 runs a transaction for the uuid, any other value looks up the stored item
    public final int mode;
    public final RealmHelper realmHelper;
    public final String uuid;

    public TransferByUuidSingle(RealmHelper realmHelper, String uuid, int mode) {
        this.mode = mode;
        this.realmHelper = realmHelper;
        this.uuid = uuid;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        switch (this.mode) {
            case 0:
                String uuid = this.uuid;
                // getClass throws NullPointerException when realmHelper is null, before any Realm
                // is opened.
                this.realmHelper.getClass();
                Realm realm = null;
                try {
                    realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfiguration(false));
                    // executeTransaction commits or rethrows, so true means the transaction ran to
                    // completion.
                    realm.executeTransaction(new DownloadEntityDeleteTransaction(uuid));
                    emitter.onSuccess(true);
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    RealmHelper.closeRealm(realm);
                }
                return;
            default:
                String queryUuid = this.uuid;
                this.realmHelper.getClass();
                Realm queryRealm = null;
                try {
                    queryRealm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfiguration(false));
                    RealmQuery query = queryRealm.where(DownloadEntity.class);
                    query.equalTo("uuid", queryUuid, Case.SENSITIVE);
                    DownloadEntity entity = (DownloadEntity) query.findFirst();
                    // A missing match is turned into an error, because a Single cannot emit null.
                    if (entity != null) {
                        // copyFromRealm detaches the entity, so it stays readable after the Realm
                        // is closed in finally.
                        emitter.onSuccess((DownloadEntity) queryRealm.copyFromRealm(entity));
                    } else {
                        emitter.onError(new Exception("No item found with uuid passed"));
                    }
                } catch (Exception e2) {
                    emitter.onError(e2);
                } finally {
                    // closeRealm skips null, which covers Realm.getInstance throwing before
                    // assignment.
                    RealmHelper.closeRealm(queryRealm);
                }
        }
    }
}
