package it.ixnenex.tdownloader.archive;

import androidx.appcompat.widget.SearchView;

/**
 * Query listener of an inner archive folder: every typed or submitted query goes into the
 * controller's searchSubject, which the presenter debounces; submit also drops the field's focus.
 */
public final class ArchiveSearchQueryListener implements SearchView.OnQueryTextListener {
    public final ArchiveInnerFolderViewController controller;

    public ArchiveSearchQueryListener(ArchiveInnerFolderViewController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        controller.searchSubject.onNext(query);
        controller.searchView.clearFocus();
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        controller.searchSubject.onNext(newText);
        return true;
    }
}
