/*
 * Picks which Single to build from the kind fixed at construction. Kind 0 clears all history. Kind
 * 1 loads grouped history with source as a HistoryGrouper. Any other kind deletes the
 * BookmarkEntry passed as b()'s first argument.
 */
package history;

import app.bookmark.DeleteBookmarkSingle;
import app.bookmark.SharedHolder;

import data.GroupedHistorySource;

import io.realm.z_2;

import it.ixnenex.tdownloader.model.BookmarkEntry;

import io.reactivex.Single;

/**
 * Builds a Single chosen by kind; only the SharedHolder constructor stores a
 * source, and it always uses kind 2.
 */
public final class HistorySingleFactory extends z_2 {
    
    public final int kind;
    /**
     * Read only for kind 1, where it must be a HistoryGrouper. The int constructor leaves it null
     * unless it is assigned later.
     */
    public Object source;
    
    public HistorySingleFactory(int kind) {
        super();
        this.kind = kind;
    }
    
    public HistorySingleFactory(SharedHolder dbHelper) {
        this(2);
        this.source = dbHelper;
    }
    
    @Override
    public final Single b(Object... params) {
        switch (this.kind) {
            case 0: {
                return Single.create(new ClearHistorySource());
            }
            case 1: {
                // This fails with ClassCastException if source holds anything but a
                // HistoryGrouper.
                HistoryGrouper grouper = (HistoryGrouper) this.source;
                return Single.create(new GroupedHistorySource(grouper));
            }
            default: {
                // params must hold at least one element, and the first must be a BookmarkEntry.
                BookmarkEntry bookmarkEntry = (BookmarkEntry) params[0];
                return Single.create(new DeleteBookmarkSingle(bookmarkEntry));
            }
        }
    }
    
}
