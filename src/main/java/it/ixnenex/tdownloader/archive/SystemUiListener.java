/*
 * Listens for system UI visibility changes and takes no action on them.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;

public final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    @Override public final void onSystemUiVisibilityChange(int i) {
    }
}
