/*
 * Wires the history list screen's views to the controller's fields and clears them again. The
 * constructor first lets the base binding handle its own views. It then looks up each view by id
 * in the inflated layout, failing if one is missing or of the wrong type. unbind nulls the same
 * fields and then delegates to the base.
 */
package it.ixnenex.tdownloader.historybrowser;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

public class HistoryGroupsListViewController_ViewBinding extends BaseController_ViewBinding {
    /**
     * Becomes null once unbind has run, and the null check in unbind uses it to reject a second
     * call.
     */
    public HistoryGroupsListViewController target;

    @UiThread
    public HistoryGroupsListViewController_ViewBinding(HistoryGroupsListViewController target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType does lookup and cast in one call, while the following lines do
        // the same in two steps. The controller's fields are package-private, so this class must
        // stay in the controller's package.
        target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
        target.ivCloseHistory = Utils.castView(Utils.findRequiredView(source, R.id.iv_close_history, "field 'ivCloseHistory'"), R.id.iv_close_history, "field 'ivCloseHistory'", ImageView.class);
        target.rlToolbar = Utils.castView(Utils.findRequiredView(source, R.id.rl_toolbar, "field 'rlToolbar'"), R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.rlRoot = Utils.castView(Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"), R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.tvNoNistory = Utils.castView(Utils.findRequiredView(source, R.id.tv_no_nistory, "field 'tvNoNistory'"), R.id.tv_no_nistory, "field 'tvNoNistory'", TextView.class);
        target.btnDeleteHistory = Utils.castView(Utils.findRequiredView(source, R.id.btn_delete_history, "field 'btnDeleteHistory'"), R.id.btn_delete_history, "field 'btnDeleteHistory'", Button.class);
    }

    @Override
    public final void unbind() {
        HistoryGroupsListViewController target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind hits the exception above.
        this.target = null;

        target.rvHistory = null;
        target.ivCloseHistory = null;
        target.rlToolbar = null;
        target.rlRoot = null;
        target.tvNoNistory = null;
        target.btnDeleteHistory = null;

        // The base binding clears its own fields last, after this subclass has cleared its fields.
        super.unbind();
    }
}
