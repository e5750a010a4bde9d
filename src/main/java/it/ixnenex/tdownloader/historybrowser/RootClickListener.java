/*
 * Does nothing on click, but setting it makes the view clickable.
 */
package it.ixnenex.tdownloader.historybrowser;

import android.view.View;

public final class RootClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
