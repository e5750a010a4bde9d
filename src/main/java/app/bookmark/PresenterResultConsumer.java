/*
 * One BiConsumer class serves two presenters, chosen by the type given at construction. Type 0
 * treats the result as a save outcome for a DetailPresenter. Any other type, for example 1 or 5,
 * treats it as a bookmark list load for a ListPresenter. Each branch checks that the view is
 * attached before calling it.
 */
package app.bookmark;

import it.ixnenex.tdownloader.model.BookmarkEntry;

import java.util.List;

import io.reactivex.functions.BiConsumer;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public final class PresenterResultConsumer implements BiConsumer {
    public final int type;
    public final MvpBasePresenter target;

    public PresenterResultConsumer(MvpBasePresenter presenter, int type) {
        this.type = type;
        this.target = presenter;
    }

    @Override
    public void accept(Object obj, Object err) {
        // The target must match the type because each branch casts it; a mismatched pair throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                BookmarkEntry bookmark = (BookmarkEntry) obj;
                Throwable cause = (Throwable) err;
                DetailPresenter presenter = (DetailPresenter) this.target;
                if (cause == null) {
                    if (presenter.isViewAttached()) {
                        ((DetailView) presenter.getView()).showSaved();
                    }
                } else if (presenter.isViewAttached()) {
                    ((DetailView) presenter.getView()).showSaveError();
                }
                break;
            default:
                List<BookmarkEntry> list = (List) obj;
                Throwable throwable = (Throwable) err;
                ListPresenter presenter2 = (ListPresenter) this.target;
                if (throwable == null) {
                    // A successful but empty list (size 0) shows the empty state instead of an
                    // empty list.
                    if (list.size() > 0) {
                        if (presenter2.isViewAttached()) {
                            ((ListView2) presenter2.getView()).showBookmarks(list);
                        }
                    } else if (presenter2.isViewAttached()) {
                        ((ListView2) presenter2.getView()).showEmpty();
                    }
                } else if (presenter2.isViewAttached()) {
                    ((ListView2) presenter2.getView()).showLoadError();
                }
                break;
        }
    }
}
