/*
 * Click handler that pops the topmost controller off the advanced search controller's router,
 * going back one screen.
 */
package app.archivesearch;

import android.view.View;

import it.ixnenex.tdownloader.advancedsearch.AdvancedSearchViewController;

public final class BackClickListener implements View.OnClickListener {
	public final AdvancedSearchViewController controller;

	public BackClickListener(AdvancedSearchViewController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.getRouter().popCurrentController();
	}
}
