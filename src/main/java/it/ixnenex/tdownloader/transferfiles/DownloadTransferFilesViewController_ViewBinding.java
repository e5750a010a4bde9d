/*
 * Connects DownloadTransferFilesViewController's four bound view fields to the views in its
 * layout. The constructor looks up each id in the given root view and stores the view with the
 * expected type. unbind sets the same fields back to null, and only one unbind call succeeds.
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

public class DownloadTransferFilesViewController_ViewBinding extends BaseController_ViewBinding {
  public DownloadTransferFilesViewController target;

  @UiThread
  public DownloadTransferFilesViewController_ViewBinding(DownloadTransferFilesViewController target,
      View source) {
    super(target, source);

    // The target is kept so that unbind can clear its fields and detect a second call.
    this.target = target;

    // Each required lookup throws if the id is missing from the source view or the view has a
    // different type.
    target.rvTransferFiles = Utils.findRequiredViewAsType(source, R.id.rv_transfer_files, "field 'rvTransferFiles'", RecyclerView.class);
    target.ivNoTransfer = Utils.castView(Utils.findRequiredView(source, R.id.iv_no_transfer, "field 'ivNoTransfer'"), R.id.iv_no_transfer, "field 'ivNoTransfer'", ImageView.class);
    target.tvNoTransferTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_no_transfer_title, "field 'tvNoTransferTitle'"), R.id.tv_no_transfer_title, "field 'tvNoTransferTitle'", TextView.class);
    target.rlNoTransfer = Utils.castView(Utils.findRequiredView(source, R.id.rl_no_transfer, "field 'rlNoTransfer'"), R.id.rl_no_transfer, "field 'rlNoTransfer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DownloadTransferFilesViewController target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTransferFiles = null;
    target.ivNoTransfer = null;
    target.tvNoTransferTitle = null;
    target.rlNoTransfer = null;

    // The base binding is unbound only after this class has cleared its own fields.
    super.unbind();
  }
}
