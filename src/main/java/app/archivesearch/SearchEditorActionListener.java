/*
 * Editor action handler that runs the advanced search controller's performSearch on the IME search
 * action and reports it handled; every other action returns false so the default handling applies.
 */
package app.archivesearch;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import it.ixnenex.tdownloader.advancedsearch.AdvancedSearchViewController;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	public final AdvancedSearchViewController controller;

	public SearchEditorActionListener(AdvancedSearchViewController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			controller.performSearch();
			return true;
		}
		return false;
	}
}
