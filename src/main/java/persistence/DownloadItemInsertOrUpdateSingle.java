package persistence;

import app.transfers.RealmHelper;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;

import it.ixnenex.tdownloader.TDownloadedApplication;

/**
 * Writes one stored download record (insert, or update by primary key) and emits a detached copy
 * of what was stored. Each subscription opens its own Realm: the given configuration, or the
 * application's default one when it is null (a storage migration passes the target one).
 */
public final class DownloadItemInsertOrUpdateSingle<T extends RealmModel> implements SingleOnSubscribe<T> {
    public final RealmHelper realmHelper;
    public final RealmConfiguration configuration;
    public final T item;

    public DownloadItemInsertOrUpdateSingle(RealmHelper realmHelper, RealmConfiguration configuration, T item) {
        this.realmHelper = realmHelper;
        this.configuration = configuration;
        this.item = item;
    }

    @Override
    public void subscribe(SingleEmitter<T> emitter) {
        Realm realm = null;
        boolean inTransaction = false;
        try {
            realm = Realm.getInstance(configuration != null ? configuration : TDownloadedApplication.getInstance().getRealmConfiguration(false));
            realm.beginTransaction();
            inTransaction = true;
            T stored = realm.copyToRealmOrUpdate(item);
            realm.commitTransaction();
            inTransaction = false;
            emitter.onSuccess(realm.copyFromRealm(stored));
        } catch (Exception e) {
            if (inTransaction) {
                realm.cancelTransaction();
            }
            emitter.onError(e);
        } finally {
            RealmHelper.closeRealm(realm);
        }
    }
}
