package app.transfers;

import io.realm.Realm;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.TDownloaderDownloadItem;
import io.reactivex.SingleOnSubscribe;
import settings.SettingsEventHandler;
import io.reactivex.SingleEmitter;
import app.billing.TaskCallback;

/**
 * Opens its own Realm for each subscription and runs one transaction for the item. The two
 * branches differ only in the transaction passed to executeTransaction.
 */
public final class DownloadItemRealmSingle implements SingleOnSubscribe {
    // selects which transaction is run for the item
    public final int mode;
    public final RealmHelper realmHelper;
    public final TDownloaderDownloadItem item;

    public DownloadItemRealmSingle(RealmHelper realmHelper, TDownloaderDownloadItem tDownloaderDownloadItem, int mode) {
        this.mode = mode;
        this.realmHelper = realmHelper;
        this.item = tDownloaderDownloadItem;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        switch (this.mode) {
            case 0:
                TDownloaderDownloadItem tDownloaderDownloadItem = this.item;
                this.realmHelper.getClass();
                // Starting at null lets closeRealm skip the close when getInstance itself throws.
                Realm realm = null;
                try {
                    realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfiguration(false));
                    realm.executeTransaction(new SettingsEventHandler(tDownloaderDownloadItem, 6));
                    // true is emitted only after executeTransaction returns. An exception from the transaction is
                    // emitted as an error instead.
                    emitter.onSuccess(true);
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    // Runs on every path, so the Realm is always released.
                    RealmHelper.closeRealm(realm);
                }
                return;
            default:
                TDownloaderDownloadItem tDownloaderDownloadItem2 = this.item;
                this.realmHelper.getClass();
                Realm otherRealm = null;
                try {
                    otherRealm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfiguration(false));
                    otherRealm.executeTransaction(new TaskCallback(tDownloaderDownloadItem2, 27));
                    emitter.onSuccess(true);
                } catch (Exception e2) {
                    emitter.onError(e2);
                } finally {
                    RealmHelper.closeRealm(otherRealm);
                }
        }
    }
}
