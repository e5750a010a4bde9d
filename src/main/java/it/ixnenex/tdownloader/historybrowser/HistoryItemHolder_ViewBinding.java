/*
 * Fills a date-group row holder's view fields from its item view and clears them on unbind. Each
 * field is found by id in the row layout. A missing id, or a view of another type, makes the
 * lookup fail at bind time rather than at first use. There is no base binding, so unbind only
 * nulls its own five fields.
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

public class HistoryItemHolder_ViewBinding implements Unbinder {
    public HistoryItemHolder target;

    @UiThread
    public HistoryItemHolder_ViewBinding(HistoryItemHolder target, View source) {
        this.target = target;

        // ivCalendar is package-private in the holder, so this class must share its package.
        target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'ivCalendar'", ImageView.class);
        target.tvGroupData = Utils.castView(Utils.findRequiredView(source, R.id.tv_group_data, "field 'tvGroupData'"), R.id.tv_group_data, "field 'tvGroupData'", TextView.class);
        target.tvGroupDataItemsCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_group_data_items_count, "field 'tvGroupDataItemsCount'"), R.id.tv_group_data_items_count, "field 'tvGroupDataItemsCount'", TextView.class);
        target.ivDetails = Utils.castView(Utils.findRequiredView(source, R.id.iv_details, "field 'ivDetails'"), R.id.iv_details, "field 'ivDetails'", ImageView.class);
        target.rlRoot = Utils.castView(Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"), R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        HistoryItemHolder target = this.target;
        // A second unbind finds target null and throws.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivCalendar = null;
        target.tvGroupData = null;
        target.tvGroupDataItemsCount = null;
        target.ivDetails = null;
        target.rlRoot = null;
    }
}
