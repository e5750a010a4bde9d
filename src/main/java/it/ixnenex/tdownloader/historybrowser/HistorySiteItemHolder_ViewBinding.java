/*
 * Binds an entry row holder's five views from its item view and clears them on unbind. Each lookup
 * is by id in the row layout and fails at bind time if the view is missing or of the wrong type.
 * There is no base binding, so unbind only nulls its own fields, after refusing a second call.
 */
package it.ixnenex.tdownloader.historybrowser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;

public class HistorySiteItemHolder_ViewBinding implements Unbinder {

    /**
     * The first unbind sets this to null, and a later unbind sees null and throws.
     */
    public HistorySiteItemHolder target;

    @UiThread
    public HistorySiteItemHolder_ViewBinding(HistorySiteItemHolder target, View source) {
        this.target = target;

        // Lookups search the row's own view, so rl_root here is the row's root, not the screen's.
        target.ivWeb = Utils.findRequiredViewAsType(source, R.id.iv_web, "field 'ivWeb'", ImageView.class);
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvUrl = Utils.castView(Utils.findRequiredView(source, R.id.tv_url, "field 'tvUrl'"), R.id.tv_url, "field 'tvUrl'", TextView.class);
        target.ivDelete = Utils.castView(Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'"), R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.rlRoot = Utils.castView(Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"), R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        HistorySiteItemHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivWeb = null;
        target.tvTitle = null;
        target.tvUrl = null;
        target.ivDelete = null;
        target.rlRoot = null;
    }
}
