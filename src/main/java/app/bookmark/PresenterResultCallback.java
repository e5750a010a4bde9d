/*
 * BiConsumer for a bookmark delete result. A null throwable shows the deleted state on the
 * DetailView, and a non-null one shows the delete error. Only the throwable decides the branch,
 * and nothing is shown while no view is attached.
 */
package app.bookmark;

import it.ixnenex.tdownloader.model.BookmarkEntry;

import io.reactivex.functions.BiConsumer;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public final class PresenterResultCallback implements BiConsumer {
    public final DetailPresenter presenter;

    public PresenterResultCallback(DetailPresenter presenter) {
        this.presenter = presenter;
    }

    public final void accept(Object obj, Object obj2) {
        BookmarkEntry bookmark = (BookmarkEntry) obj;
        Throwable ex = (Throwable) obj2;
        MvpBasePresenter basePresenter = (MvpBasePresenter) this.presenter;
        if (ex == null) {
            if (basePresenter.isViewAttached()) {
                ((DetailView) basePresenter.getView()).showDeleted();
            }
        } else if (basePresenter.isViewAttached()) {
            ((DetailView) basePresenter.getView()).showDeleteError();
        }
    }
}
