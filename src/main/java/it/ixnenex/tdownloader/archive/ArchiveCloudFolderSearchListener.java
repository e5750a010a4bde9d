/*
 * Forwards each change and each submit of the search box to the controller's pathSubject, logging
 * the text. A submit also takes focus away from the search view. Returning true marks both events
 * as handled here.
 */
package it.ixnenex.tdownloader.archive;

import android.util.Log;

import androidx.appcompat.widget.SearchView;

public final class ArchiveCloudFolderSearchListener implements SearchView.OnQueryTextListener {
    public final ArchiveCloudFolderViewController controller;

    public ArchiveCloudFolderSearchListener(ArchiveCloudFolderViewController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        Log.i("query", "" + query);
        controller.pathSubject.onNext(query);
        controller.searchView.clearFocus();
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        Log.i("query", "" + newText);
        controller.pathSubject.onNext(newText);

        return true;
    }
}
