/*
 * Assigns and clears the ten view fields of ArchiveCloudAccountsInfoViewController on top of
 * BaseController_ViewBinding. The constructor lets the base class bind first, then looks up each
 * id under source and casts it, throwing if a view is missing or of another type. unbind checks
 * and drops the target, nulls this class's fields, and only then calls super.unbind, so the base
 * bindings are cleared last.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;
import it.ixnenex.tdownloader.arcmenu.ArcMenu;

public class ArchiveCloudAccountsInfoViewController_ViewBinding extends BaseController_ViewBinding {
  public ArchiveCloudAccountsInfoViewController target;

  @UiThread
  public ArchiveCloudAccountsInfoViewController_ViewBinding(ArchiveCloudAccountsInfoViewController target,
      View source) {
    super(target, source);

    this.target = target;

    // rvAccounts must be a RecyclerView; setupViews and onCreateView use it right after binding.
    target.rvAccounts = Utils.findRequiredViewAsType(source, R.id.rv_accounts, "field 'rvAccounts'", RecyclerView.class);
    target.arcMenu = Utils.castView(Utils.findRequiredView(source, R.id.arcMenu, "field 'arcMenu'"), R.id.arcMenu, "field 'arcMenu'", ArcMenu.class);
    target.ivNoCloud = Utils.castView(Utils.findRequiredView(source, R.id.iv_no_cloud, "field 'ivNoCloud'"), R.id.iv_no_cloud, "field 'ivNoCloud'", ImageView.class);
    target.tvNoCloudTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_no_cloud_title, "field 'tvNoCloudTitle'"), R.id.tv_no_cloud_title, "field 'tvNoCloudTitle'", TextView.class);
    target.tvNoCloudSubtitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_no_cloud_subtitle, "field 'tvNoCloudSubtitle'"), R.id.tv_no_cloud_subtitle, "field 'tvNoCloudSubtitle'", TextView.class);
    target.rlNoCloud = Utils.castView(Utils.findRequiredView(source, R.id.rl_no_cloud, "field 'rlNoCloud'"), R.id.rl_no_cloud, "field 'rlNoCloud'", RelativeLayout.class);
    target.fabGdrive = Utils.castView(Utils.findRequiredView(source, R.id.fab_gdrive, "field 'fabGdrive'"), R.id.fab_gdrive, "field 'fabGdrive'", FloatingActionButton.class);
    target.fabDropbox = Utils.castView(Utils.findRequiredView(source, R.id.fab_dropbox, "field 'fabDropbox'"), R.id.fab_dropbox, "field 'fabDropbox'", FloatingActionButton.class);
    target.fabOnedrive = Utils.castView(Utils.findRequiredView(source, R.id.fab_onedrive, "field 'fabOnedrive'"), R.id.fab_onedrive, "field 'fabOnedrive'", FloatingActionButton.class);
    // fabAddCloud must be a FloatingActionMenu, whereas the three cloud buttons are
    // FloatingActionButtons.
    target.fabAddCloud = Utils.castView(Utils.findRequiredView(source, R.id.fab_add_cloud, "field 'fabAddCloud'"), R.id.fab_add_cloud, "field 'fabAddCloud'", FloatingActionMenu.class);
  }

  @Override
  public void unbind() {
    ArchiveCloudAccountsInfoViewController target = this.target;
    // The null check runs before super.unbind, so a repeated call throws here and never reaches
    // the base class.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAccounts = null;
    target.arcMenu = null;
    target.ivNoCloud = null;
    target.tvNoCloudTitle = null;
    target.tvNoCloudSubtitle = null;
    target.rlNoCloud = null;
    target.fabGdrive = null;
    target.fabDropbox = null;
    target.fabOnedrive = null;
    target.fabAddCloud = null;

    super.unbind();
  }
}
