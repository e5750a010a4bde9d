/*
 * Binds this controller's toolbar, app bar, status-bar views and root frame from the inflated view
 * on top of the parent class's bindings, and clears them again in unbind. Every view here is
 * looked up as required, so a layout missing any of these ids fails during binding instead of
 * leaving a null field.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import it.appideas.totaldownloader.R;

import butterknife.internal.Utils;

public class ArchiveCloudAccountsUploadFilesInfoViewController_ViewBinding extends ArchiveCloudAccountsInfoViewController_ViewBinding {
  public ArchiveCloudAccountsUploadFilesInfoViewController target2;

  @UiThread
  public ArchiveCloudAccountsUploadFilesInfoViewController_ViewBinding(ArchiveCloudAccountsUploadFilesInfoViewController target2,
      View source) {
    super(target2, source);

    this.target2 = target2;

    target2.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target2.ablToolbar = Utils.castView(Utils.findRequiredView(source, R.id.abl_toolbar, "field 'ablToolbar'"), R.id.abl_toolbar, "field 'ablToolbar'", AppBarLayout.class);
    target2.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    target2.rlStatusBar = Utils.castView(Utils.findRequiredView(source, R.id.rl_status_bar, "field 'rlStatusBar'"), R.id.rl_status_bar, "field 'rlStatusBar'", RelativeLayout.class);
    target2.flRootLayout = Utils.castView(Utils.findRequiredView(source, R.id.fl_root_layout, "field 'flRootLayout'"), R.id.fl_root_layout, "field 'flRootLayout'", FrameLayout.class);
  }

  @Override
  public final void unbind() {
    ArchiveCloudAccountsUploadFilesInfoViewController target2 = this.target2;
    // A second unbind finds target2 already cleared and throws.
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target2.toolbar = null;
    target2.ablToolbar = null;
    target2.vStatusBar = null;
    target2.rlStatusBar = null;
    target2.flRootLayout = null;

    // This class's own fields are cleared first; the parent then releases the fields it bound.
    super.unbind();
  }
}
