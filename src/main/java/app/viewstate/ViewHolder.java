/*
 * Holds a view alongside its visibility flag and view id; the host passed in must itself be a
 * View.
 */
package app.viewstate;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

public final class ViewHolder {
    public boolean visible = false;
    @IdRes
    public int viewId = 0;

    @NonNull
    public final View view;

    public ViewHolder(ViewStateHost view) {
        this.view = (View)view;
    }
}
