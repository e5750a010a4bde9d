/*
 * Realm transaction that finds the first BookmarkEntry whose url matches the owner's bookmark URL,
 * compared case-sensitively, and deletes it.
 */
package app.bookmark;

import io.realm.RealmQuery;
import io.realm.Realm;

import it.ixnenex.tdownloader.model.BookmarkEntry;

public final class DeleteBookmarkTransaction implements Realm.Transaction {
    public final DeleteBookmarkSingle owner;

    public DeleteBookmarkTransaction(DeleteBookmarkSingle deleteBookmarkSingle) {
        this.owner = deleteBookmarkSingle;
    }

    public final void execute(Realm realm) {
        RealmQuery query = realm.where(BookmarkEntry.class);
        query.equalTo("url", this.owner.bookmark.getUrl(), io.realm.Case.SENSITIVE);
        // With no match, findFirst yields null, so the delete throws and the calling Single emits
        // that error.
        BookmarkEntry entry = (BookmarkEntry) query.findFirst();
        entry.deleteFromRealm();
    }
}
