/*
 * Consumes every long click by returning true, so no default long-press handling follows.
 */
package app.webview;

import android.view.View;

public final class NoOpLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
