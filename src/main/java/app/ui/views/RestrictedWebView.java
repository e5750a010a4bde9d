/*
 * WebView that can cut the action mode menu down to a list of allowed item ids and can drop
 * invalidate calls while invalidationBlocked is set.
 */
package app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ActionMode;
import android.view.Menu;
import android.webkit.WebView;

import app.browser.ForwardingActionModeCallback;

import java.util.List;

public final class RestrictedWebView extends WebView {

	/**
	 * Null means no filtering; when set, startActionMode strips every menu item whose id is not in
	 * it.
	 */
	public List<Integer> allowedActionItemIds;
	public boolean invalidationBlocked;

	public RestrictedWebView(Context context) {
		super(context);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public void setAllowedActionItemIds(List<Integer> allowedIds) {
		allowedActionItemIds = allowedIds;
	}

	@Override
	public ActionMode startActionMode(ActionMode.Callback callback) {
		ActionMode.Callback wrapped;
		if (allowedActionItemIds != null) {
			wrapped = new ForwardingActionModeCallback(callback) {
				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					// The original callback fills the menu first, so the filter sees its items.
					boolean ret = mDelegate.onCreateActionMode(mode, menu);
					for (int i = 0; i < menu.size(); i++) {
						int id = menu.getItem(i).getItemId();
						if (!allowedActionItemIds.contains(id)) {
							menu.removeItem(id);
							// Removing an item shifts the later ones down a slot, so the index
							// steps back to recheck the same position; e.g. with ids [1,2,3] and
							// only 3 allowed, i=0 removes 1, i returns to 0 and removes 2, then 3
							// is kept.
							i--;
						}
					}
					return ret;
				}
			};
		}
		else {
			wrapped = callback;
		}
		return super.startActionMode(wrapped);
	}

	@Override
	public void invalidate() {
		// Blocked calls are dropped, not queued, so clearing the flag does not redraw on its own.
		if (invalidationBlocked) {
			return;
		}
		super.invalidate();
	}

}
