/*
 * Reflects the outcome of an asynchronous load or search on the ArchiveCloudFolderPresenter's
 * view. accept receives a result list and an error, and treats a non-null error as failure. View
 * updates happen only while a view is attached.
 */
package it.ixnenex.tdownloader.archive;

import java.util.Iterator;
import java.util.List;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.functions.BiConsumer;

/**
 * kind selects the handling. 1 finishes a search, and any other value updates the cloud folder
 * view with a load result.
 */
public final class ArchiveLoadCallback implements BiConsumer {
    public final ArchiveCloudFolderPresenter owner;

    public ArchiveLoadCallback(ArchiveCloudFolderPresenter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value, Object error) {

        int kind = this.kind;
        List p0 = (List) value;
        Throwable p1 = (Throwable) error;

        switch (kind) {
            case 0: {
                MvpBasePresenter presenter = owner;
                // A null getView means no view is attached, so the result is dropped without any
                // UI change.
                if (presenter.getView() != null) {
                    if (p1 != null) {
                        ((ArchiveCloudFolderView) presenter.getView()).showErrorState();
                    } else {
                        Iterator iterator = p0.iterator();
                        // Only the first list element is read, as a Boolean. A false there marks
                        // the last page, so showNoMoreItems runs before showContent. An empty list
                        // goes straight to showContent.
                        if (iterator.hasNext() && !(Boolean) iterator.next()) {
                            ((ArchiveCloudFolderView) presenter.getView()).showNoMoreItems();
                        }
                        ((ArchiveCloudFolderView) presenter.getView()).showContent();
                    }
                }
                break;
            }
            case 1: {
                ArchiveCloudFolderPresenter presenter = owner;
                // pendingSearch is cleared before the view check, so it resets even after the view
                // has gone.
                presenter.pendingSearch = false;

                if (p1 != null) {
                    if (presenter.getView() != null) {

                        presenter.getView().showError(p1);
                    }
                } else if (presenter.getView() != null) {

                    // On success any open dialogs are dismissed; on failure the Throwable goes to
                    // showError instead.
                    presenter.getView().cancelAllDialogs();
                }
                break;
            }
            default: {
                MvpBasePresenter presenter = owner;
                if (presenter.getView() != null) {
                    if (p1 != null) {
                        ((ArchiveCloudFolderView) presenter.getView()).showErrorState();
                    } else {
                        Iterator iterator = p0.iterator();
                        if (iterator.hasNext() && !(Boolean) iterator.next()) {
                            ((ArchiveCloudFolderView) presenter.getView()).showNoMoreItems();
                        }
                        ((ArchiveCloudFolderView) presenter.getView()).showContent();
                    }
                }
                break;
            }
        }

    }

    /**
     * Set at construction and read on every accept; it never changes.
     */
    public final int kind;

}
