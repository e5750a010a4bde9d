/*
 * Opens a new Realm for each subscription from the application's Realm configuration and closes it
 * in finally, whether the work succeeded or failed. The mode given at construction picks the
 * branch. Mode 0 runs a RealmSuggestionConsumer transaction for the uuid and emits true. Any other
 * mode queries TDownloaderDownloadItem by exact, case-sensitive uuid and emits a detached copy of
 * the first match.
 */
package app.transfers;

import ad.consumers.RealmSuggestionConsumer;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.TDownloaderDownloadItem;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

public final class DownloadItemByUuidSingle implements SingleOnSubscribe {
    // 0 runs a transaction for the uuid, any other value looks up the download item
    public final int mode;
    public final RealmHelper realmHelper;
    public final String uuid;

    public DownloadItemByUuidSingle(RealmHelper realmHelper, String uuid, int mode) {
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
                // is opened. The helper is not used otherwise.
                this.realmHelper.getClass();
                Realm realm = null;
                try {
                    realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfiguration(false));
                    // executeTransaction commits before it returns and rethrows on failure, so
                    // true is emitted only after a committed write.
                    realm.executeTransaction(new RealmSuggestionConsumer(uuid, 3));
                    emitter.onSuccess(true);
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    // closeRealm skips null, which covers Realm.getInstance failing before the
                    // variable was assigned.
                    RealmHelper.closeRealm(realm);
                }
                return;
            default:
                String queryUuid = this.uuid;
                this.realmHelper.getClass();
                Realm queryRealm = null;
                try {
                    queryRealm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfiguration(false));
                    RealmQuery query = queryRealm.where(TDownloaderDownloadItem.class);
                    query.equalTo("uuid", queryUuid, Case.SENSITIVE);
                    // copyFromRealm returns an unmanaged object, so the emitted item stays
                    // readable after the Realm is closed in finally.
                    emitter.onSuccess((TDownloaderDownloadItem) queryRealm.copyFromRealm((TDownloaderDownloadItem) query.findFirst()));
                } catch (Exception e2) {
                    emitter.onError(e2);
                } finally {
                    RealmHelper.closeRealm(queryRealm);
                }
        }
    }
}
