/*
 * Empty click handler; attaching it makes a view clickable, absorbing taps.
 */
package it.ixnenex.tdownloader.historybrowser;

import android.view.View;

public final class DayRootClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
