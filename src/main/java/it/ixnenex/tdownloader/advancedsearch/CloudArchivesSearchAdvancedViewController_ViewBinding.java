/*
 * Fills the controller's five view fields by id from the inflated root after the base binding
 * runs, and clears them again on unbind.
 */
package it.ixnenex.tdownloader.advancedsearch;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.pnikosis.materialishprogress.ProgressWheel;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

public class CloudArchivesSearchAdvancedViewController_ViewBinding extends BaseController_ViewBinding {
    public CloudArchivesSearchAdvancedViewController target;

    @UiThread
    public CloudArchivesSearchAdvancedViewController_ViewBinding(CloudArchivesSearchAdvancedViewController target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws if the id is missing or the view has a different type, and names the
        // field in the message.
        target.rvSearchLocalFiles = Utils.findRequiredViewAsType(source, R.id.rv_search_local_files, "field 'rvSearchLocalFiles'", RecyclerView.class);
        target.hintSearch = Utils.castView(Utils.findRequiredView(source, R.id.hint_search, "field 'hintSearch'"), R.id.hint_search, "field 'hintSearch'", TextView.class);
        target.tvNoItemsSearch = Utils.castView(Utils.findRequiredView(source, R.id.tv_no_items_search, "field 'tvNoItemsSearch'"), R.id.tv_no_items_search, "field 'tvNoItemsSearch'", TextView.class);
        target.pwLoadCloudsElements = Utils.castView(Utils.findRequiredView(source, R.id.pw_load_clouds_elements, "field 'pwLoadCloudsElements'"), R.id.pw_load_clouds_elements, "field 'pwLoadCloudsElements'", ProgressWheel.class);
        target.btnAddClout = Utils.castView(Utils.findRequiredView(source, R.id.btn_add_clout, "field 'btnAddClout'"), R.id.btn_add_clout, "field 'btnAddClout'", AppCompatButton.class);
    }

    @Override
    public final void unbind() {
        CloudArchivesSearchAdvancedViewController target = this.target;
        // The target is cleared first, so a second unbind throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvSearchLocalFiles = null;
        target.hintSearch = null;
        target.tvNoItemsSearch = null;
        target.pwLoadCloudsElements = null;
        target.btnAddClout = null;
        // The base binding is released after this class's fields are cleared.
        super.unbind();
    }
}
