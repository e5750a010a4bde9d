/*
 * Mosby view for the bookmark list: the whole list, an empty state, one positioned item, and load
 * or item errors.
 */
package app.bookmark;

import it.ixnenex.tdownloader.model.BookmarkEntry;

import java.util.List;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface ListView2 extends MvpView {
    void showItemError();

    void showLoadError();

    void showEmpty();

    void showItem(int i, BookmarkEntry bookmarkEntry);

    void showBookmarks(List<BookmarkEntry> list);
}
