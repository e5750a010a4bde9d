/*
 * Binds the upload page's list and empty-state views by id during ButterKnife binding and nulls
 * them on unbind, leaving the remaining bindings to the base controller binding. A missing id or a
 * view of the wrong type throws at bind time.
 */
package it.ixnenex.tdownloader.transferfiles;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

public class UploadTransferFilesViewController_ViewBinding extends BaseController_ViewBinding {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeat call.
     */
    public UploadTransferFilesViewController target;


    @UiThread
    public UploadTransferFilesViewController_ViewBinding(UploadTransferFilesViewController target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType does the lookup and the RecyclerView cast in one step and puts
        // the quoted field name in its error message.
        target.rvTransferFiles = Utils.findRequiredViewAsType(source, R.id.rv_transfer_files, "field 'rvTransferFiles'", RecyclerView.class);

        target.ivNoTransfer = Utils.castView(Utils.findRequiredView(source, R.id.iv_no_transfer, "field 'ivNoTransfer'"), R.id.iv_no_transfer, "field 'ivNoTransfer'", ImageView.class);
        target.tvNoTransferTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_no_transfer_title, "field 'tvNoTransferTitle'"), R.id.tv_no_transfer_title, "field 'tvNoTransferTitle'", TextView.class);
        target.rlNoTransfer = Utils.castView(Utils.findRequiredView(source, R.id.rl_no_transfer, "field 'rlNoTransfer'"), R.id.rl_no_transfer, "field 'rlNoTransfer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UploadTransferFilesViewController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means a second unbind throws IllegalStateException instead
        // of nulling the fields again.
        this.target = null;

        target.rvTransferFiles = null;
        target.ivNoTransfer = null;
        target.tvNoTransferTitle = null;
        target.rlNoTransfer = null;

        // super.unbind then releases the bindings owned by BaseController_ViewBinding.
        super.unbind();
    }
}
