/*
 * Serves three steps of the folder search stream. It filters the typed text, forwards the
 * empty-result flag to the view, and hides the search progress in its Action step.
 */
package it.ixnenex.tdownloader.archive;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public final class SearchTextHandler implements Consumer, Predicate, Action {

    public final ArchiveCloudFolderPresenter presenter;

    public SearchTextHandler(ArchiveCloudFolderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        Boolean resultIsEmpty = (Boolean) o;
        ArchiveCloudFolderPresenter p = presenter;
        if (p.getView() != null) {
            ((ArchiveCloudFolderView) p.getView()).onSearchResult(resultIsEmpty);
        }
    }

    @Override
    public void run() {
        ArchiveCloudFolderPresenter p = presenter;
        if (p.getView() != null) {
            p.getView().hideSearchProgress();
        } else {
            // With no view attached, a refresh is flagged on the presenter instead.
            p.pendingRefresh = true;
        }
    }

    @Override
    public boolean test(Object o) {
        // Progress hides on empty text and shows from one character on, but only text of two or
        // more characters passes: a shows progress yet is dropped, while ab passes.
        String textFilter = (String) o;
        ArchiveCloudFolderPresenter p = presenter;
        if (textFilter.length() == 0) ((ArchiveCloudFolderView) p.getView()).hideProgress();
        if (textFilter.length() >= 1) ((ArchiveCloudFolderView) p.getView()).showProgress();
        return textFilter.length() >= 2;
    }
}
