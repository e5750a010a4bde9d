/*
 * Binds the cloud folder controller's views from the inflated layout on top of BaseController's
 * bindings, and nulls the same fields in unbind. Only rvArchiveFiles is looked up as required.
 * Every other view uses plain findViewById, so a layout without that id leaves the field null
 * rather than failing, and code using those fields has to allow for null. Each cast checks the
 * view against the field's declared type; vStatusBar is a plain View and is assigned without a
 * cast.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.appbar.AppBarLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

import butterknife.internal.Utils;

public class ArchiveCloudFolderViewController_ViewBinding extends BaseController_ViewBinding {
  public ArchiveCloudFolderViewController target;

  @UiThread
  public ArchiveCloudFolderViewController_ViewBinding(ArchiveCloudFolderViewController target, View source) {
    super(target, source);

    this.target = target;

    // An absent view gives null here, and castView passes null through, so the field simply stays
    // empty.
    target.pwLoadMoreElements = Utils.castView(source.findViewById(R.id.pw_load_more_elements), R.id.pw_load_more_elements, "field 'pwLoadMoreElements'", ProgressWheel.class);
    target.bottomsheet = Utils.castView(source.findViewById(R.id.bottomsheet), R.id.bottomsheet, "field 'bottomsheet'", BottomSheetLayout.class);
    target.toolbar = Utils.castView(source.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ablToolbar = Utils.castView(source.findViewById(R.id.abl_toolbar), R.id.abl_toolbar, "field 'ablToolbar'", AppBarLayout.class);
    target.vStatusBar = source.findViewById(R.id.v_status_bar);
    target.rlStatusBar = Utils.castView(source.findViewById(R.id.rl_status_bar), R.id.rl_status_bar, "field 'rlStatusBar'", RelativeLayout.class);
    // Unlike the other fields, a missing rv_archive_files view throws during binding, so the file
    // list is the one view this controller's layouts must contain.
    target.rvArchiveFiles = Utils.castView(Utils.findRequiredView(source, R.id.rv_archive_files, "field 'rvArchiveFiles'"), R.id.rv_archive_files, "field 'rvArchiveFiles'", RecyclerView.class);
    target.tabShadow = Utils.castView(source.findViewById(R.id.tab_shadow), R.id.tab_shadow, "field 'tabShadow'", ImageView.class);
    target.fab = Utils.castView(source.findViewById(R.id.fab), R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.swArchiveFiles = Utils.castView(source.findViewById(R.id.sw_archive_files), R.id.sw_archive_files, "field 'swArchiveFiles'", SwipeRefreshLayout.class);
    target.searchtoolbar = Utils.castView(source.findViewById(R.id.searchtoolbar), R.id.searchtoolbar, "field 'searchtoolbar'", Toolbar.class);
    target.llAdvancedSearch = Utils.castView(source.findViewById(R.id.ll_advanced_search), R.id.ll_advanced_search, "field 'llAdvancedSearch'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ArchiveCloudFolderViewController target = this.target;
    // target is nulled right after this check, so calling unbind twice throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwLoadMoreElements = null;
    target.bottomsheet = null;
    target.toolbar = null;
    target.ablToolbar = null;
    target.vStatusBar = null;
    target.rlStatusBar = null;
    target.rvArchiveFiles = null;
    target.tabShadow = null;
    target.fab = null;
    target.swArchiveFiles = null;
    target.searchtoolbar = null;
    target.llAdvancedSearch = null;

    // Called after this class's fields are cleared so BaseController_ViewBinding can release the
    // bindings it made in its constructor.
    super.unbind();
  }
}
