/*
 * Routes search-box text from the archive screen to the root-files controller's searchSubject on
 * every change and on every submit; a submit also clears focus. If the archive controller has no
 * root-files controller yet, the text is only logged.
 */
package it.ixnenex.tdownloader.archive;

import android.util.Log;

import androidx.appcompat.widget.SearchView;

public final class ArchiveSearchListener implements SearchView.OnQueryTextListener {
    public final ArchiveViewController controller;

    public ArchiveSearchListener(ArchiveViewController controller) {
        super();
        this.controller = controller;
    }

    /**
     * Shared by both listener methods, so that a change and a submit deliver the text in the same
     * way.
     */
    public final void dispatchQuery(String query) {
        Log.i("query", "" + query);
        ArchiveRootFilesViewController rootFilesController = controller.rootFilesController;
        if (rootFilesController != null) {
            rootFilesController.searchSubject.onNext(query);
        }
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        dispatchQuery(newText);
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        dispatchQuery(query);
        controller.searchView.clearFocus();
        return true;
    }
}
