/*
 * Completion action for the Completable in showItem. Once the background runnable ends, it hides
 * the hint when results exist and refreshes the adapter on the main thread.
 */
package it.ixnenex.tdownloader.advancedsearch;

import android.view.View;

import io.reactivex.functions.Action;

public final class RefreshResultsTask implements Action {

    public final CloudArchivesSearchAdvancedViewController controller;

    public RefreshResultsTask(CloudArchivesSearchAdvancedViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        CloudArchivesSearchAdvancedViewController cloudArchivesSearchAdvancedViewController = this.controller;
        if (cloudArchivesSearchAdvancedViewController.results.size() > 0) {
            cloudArchivesSearchAdvancedViewController.hintSearch.setVisibility(View.GONE);
        }
        // The adapter is refreshed even when the list is empty, so cleared results disappear as
        // well.
        cloudArchivesSearchAdvancedViewController.adapter.notifyDataSetChanged();
    }
}
