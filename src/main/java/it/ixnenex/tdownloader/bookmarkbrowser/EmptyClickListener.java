/*
 * Does nothing on click; attaching it makes a view clickable, so the view consumes taps.
 */
package it.ixnenex.tdownloader.bookmarkbrowser;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
	@Override
	public final void onClick (final View view) {}
}
