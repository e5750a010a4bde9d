package app.bookmark;

import io.realm.RealmQuery;
import io.realm.k0_2;

import it.ixnenex.tdownloader.model.BookmarkEntry;

public final class DeleteBookmarkTransaction implements k0_2.a_2 {
    public final DeleteBookmarkSingle owner;

    public DeleteBookmarkTransaction(DeleteBookmarkSingle deleteBookmarkSingle) {
        this.owner = deleteBookmarkSingle;
    }

    /**
     * Finds the entry whose url matches the owner's bookmark, with case-sensitive comparison, then
     * deletes it.
     */
    public final void c(k0_2 realm) {
        RealmQuery query = realm.I(BookmarkEntry.class);
        query.d("url", this.owner.bookmark.getUrl(), io.realm.i.SENSITIVE);
        BookmarkEntry entry = (BookmarkEntry) query.f();
        entry.deleteFromRealm();
    }
}
