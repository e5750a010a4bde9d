package app.bookmark;

import io.realm.k0_2;

import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.BookmarkEntry;

import operators.FileOperationObservable;

import reactive.SingleOnSubscribe;

public final class DeleteBookmarkSingle implements SingleOnSubscribe<BookmarkEntry> {
    public final BookmarkEntry bookmark;

    public DeleteBookmarkSingle(BookmarkEntry entry) {
        this.bookmark = entry;
    }

    /**
     * Emits the same bookmark that was passed in once deletion succeeds; any Exception goes to
     * onError instead.
     */
    public final void subscribe(FileOperationObservable.FileOperationEmitter emitter) {
        k0_2 realm = null;
        try {
            realm = k0_2.v(TDownloadedApplication.getInstance().getRealmConfig(Boolean.valueOf(false)));
            realm.u(new DeleteBookmarkTransaction(this));
            emitter.onSuccess(this.bookmark);
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            // realm stays null if opening throws, so close is only called on a handle that was
            // actually opened.
            if (realm != null) {
                realm.close();
            }
        }
    }
}
