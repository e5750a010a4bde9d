package app.archive.adapter;

import android.view.View;

/**
 * Placed on related-folder rows in selection mode so a reused view cannot keep an earlier row's
 * click listener.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // ignore click on related item while in selection mode
    }
}
