/*
 * Deletes one bookmark from Realm as an RxJava Single. subscribe opens a Realm instance and runs a
 * DeleteBookmarkTransaction, which reads the bookmark back through this owner. It then emits that
 * same bookmark on success, or emits the exception on failure.
 */
package app.bookmark;

import io.realm.Realm;

import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.BookmarkEntry;

import io.reactivex.SingleEmitter;

import io.reactivex.SingleOnSubscribe;

public final class DeleteBookmarkSingle implements SingleOnSubscribe<BookmarkEntry> {
    public final BookmarkEntry bookmark;

    public DeleteBookmarkSingle(BookmarkEntry entry) {
        this.bookmark = entry;
    }

    public final void subscribe(SingleEmitter<BookmarkEntry> emitter) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(Boolean.valueOf(false)));
            realm.executeTransaction(new DeleteBookmarkTransaction(this));
            emitter.onSuccess(this.bookmark);
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            // The Realm is closed in finally, whether the transaction succeeded or threw.
            if (realm != null) {
                realm.close();
            }
        }
    }
}
