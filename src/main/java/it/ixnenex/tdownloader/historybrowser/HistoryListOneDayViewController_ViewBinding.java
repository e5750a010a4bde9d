/*
 * Connects the one-day history screen's views to its controller and clears them again. After the
 * base binding, each view is found by id and cast to its field type, failing at bind time if the
 * layout lacks one. The fields are package-private, so this class must share the controller's
 * package. unbind rejects a repeated call, nulls the five fields, then lets the base binding clear
 * its own.
 */
package it.ixnenex.tdownloader.historybrowser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

public class HistoryListOneDayViewController_ViewBinding extends BaseController_ViewBinding {
    public HistoryListOneDayViewController target;

    @UiThread
    public HistoryListOneDayViewController_ViewBinding(HistoryListOneDayViewController target, View source) {
        super(target, source);
        this.target = target;

        target.tvDayHistory = Utils.findRequiredViewAsType(source, R.id.tv_day_history, "field 'tvDayHistory'", TextView.class);
        target.ivCloseHistory = Utils.castView(Utils.findRequiredView(source, R.id.iv_close_history, "field 'ivCloseHistory'"), R.id.iv_close_history, "field 'ivCloseHistory'", ImageView.class);
        target.rlToolbar = Utils.castView(Utils.findRequiredView(source, R.id.rl_toolbar, "field 'rlToolbar'"), R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.rvHistoryDay = Utils.castView(Utils.findRequiredView(source, R.id.rv_history_day, "field 'rvHistoryDay'"), R.id.rv_history_day, "field 'rvHistoryDay'", RecyclerView.class);
        target.rlRoot = Utils.castView(Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"), R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    }

    @Override
    public final void unbind() {
        HistoryListOneDayViewController target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind hits the exception above.
        this.target = null;

        target.tvDayHistory = null;
        target.ivCloseHistory = null;
        target.rlToolbar = null;
        target.rvHistoryDay = null;
        target.rlRoot = null;

        // The base binding runs after the subclass has cleared its fields.
        super.unbind();
    }
}
