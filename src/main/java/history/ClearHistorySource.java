/*
 * Deletes all stored history when a Single subscribes. It opens a Realm with the application's
 * configuration, runs ClearHistoryTransaction, and emits true or the caught exception.
 */
package history;

import io.realm.Realm;

import it.ixnenex.tdownloader.TDownloadedApplication;

import io.reactivex.SingleEmitter;

import io.reactivex.SingleOnSubscribe;

public final class ClearHistorySource implements SingleOnSubscribe<Boolean> {
    
    public ClearHistorySource() { }
    
    @Override
    public final void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
        Realm realm = null;
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            realm.executeTransaction(new ClearHistoryTransaction());
            emitter.onSuccess(true);
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            // realm stays null if getInstance threw, so close runs only for an instance that was
            // actually opened.
            if (realm != null) realm.close();
        }
    }
    
}
