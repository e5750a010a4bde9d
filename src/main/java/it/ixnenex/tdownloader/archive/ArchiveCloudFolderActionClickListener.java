/*
 * Handles two clicks on the cloud folder screen, chosen by the integer given at construction.
 * Action 0 leaves search and pushes an advanced-search controller onto the router under the tag
 * "advanced-search", with horizontal easing. Every other value opens a text-input dialog for a new
 * folder name, and the dialog's callback is a CloudFolderActionCallback.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import app.media2.Dispatcher2;
import app.callbacks.CallbackDispatcher;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.advancedsearch.AdvancedSearchViewController;

/**
 * Monitors the user clicking on the view's actions
 */
public final class ArchiveCloudFolderActionClickListener implements View.OnClickListener {
	// >--------------------------------[     attributes     ]--------------------------------> //
	public final ArchiveCloudFolderViewController controller;
	public final int action;

	public ArchiveCloudFolderActionClickListener(final ArchiveCloudFolderViewController controller, final int action) {
		this.action = action;
		this.controller = controller;
	}

	@Override
	public final void onClick(final View view) {

		switch (action) {
			case 0: {
				// The search menu item's action view and the controller's own search state are
				// both collapsed before the new screen is pushed.
				controller.searchMenuItem.collapseActionView();
				controller.collapseSearch();
				Router router = controller.getRouter();
				// withHorizontalEasing wraps the transaction before Dispatcher2.pushWithEasing
				// gives it to the router; AdvancedSearchViewController is built with 0.
				Dispatcher2.pushWithEasing(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(new AdvancedSearchViewController(0))), "advanced-search", router);
				break;
			}
			default: {
				// The dialog opens with an empty prefill, the archive primary colour and a Create
				// button, and CloudFolderActionCallback receives the controller.
				controller.showContentDialog(controller.activity, R.string.create_new_folder, controller.activity.getString(R.string.name_folder),
						"", new CloudFolderActionCallback(controller), R.color.archive_primary, R.string.create);
				break;
			}
		}
	}
}
