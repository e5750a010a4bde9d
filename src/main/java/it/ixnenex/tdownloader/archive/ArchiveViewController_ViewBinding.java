/*
 * Looks up each annotated view of ArchiveViewController by id in the given root view and stores
 * it, cast to its field type, into the controller; unbind later clears those same fields. The
 * parent binding runs first in the constructor and last in unbind, so base-class fields are set
 * before these and cleared after them. Every lookup is required, so a missing id or a view of the
 * wrong type fails at bind time with the field named in the message.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController_ViewBinding;
import it.ixnenex.tdownloader.view.widget.CustomViewPager;

public class ArchiveViewController_ViewBinding extends BaseMasterSectionMenuViewController_ViewBinding {
  /**
   * Non-null only while bound; unbind uses it to detect a second call.
   */
  public ArchiveViewController target;

  @UiThread
  public ArchiveViewController_ViewBinding(ArchiveViewController target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one call, where the later fields nest
    // castView around findRequiredView.
    target.rvMenuApp = Utils.findRequiredViewAsType(source, R.id
            .rv_menu_app,
        "field 'rvMenuApp'", RecyclerView.class);
    target.ablToolbar = Utils.castView(Utils.findRequiredView(source, R.id
        .abl_toolbar, "field 'ablToolbar'"), R.id.abl_toolbar, "field 'ablToolbar'",
            AppBarLayout.class);
    // No cast is needed here because vStatusBar is declared as a plain View.
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    target.rlStatusBar = Utils.castView(Utils.findRequiredView(source, R
        .id.rl_status_bar, "field 'rlStatusBar'"), R.id.rl_status_bar, "field 'rlStatusBar'",
            RelativeLayout.class);
    target.tabLayout = Utils.castView(Utils.findRequiredView(source, R.id
        .tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id
        .view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'", CustomViewPager
            .class);
    target.tabShadow = Utils.castView(Utils.findRequiredView(source, R.id
        .tab_shadow, "field 'tabShadow'"), R.id.tab_shadow, "field 'tabShadow'", ImageView
            .class);
    target.flRootContainer = Utils
        .castView(Utils.findRequiredView(source, R.id.fl_root_container,
            "field 'flRootContainer'"), R.id.fl_root_container, "field 'flRootContainer'",
                FrameLayout.class);
    target.bottomsheet = Utils.castView(Utils
        .findRequiredView(source, R.id.bottomsheet, "field 'bottomsheet'"), R.id
                .bottomsheet,
            "field 'bottomsheet'", BottomSheetLayout.class);
    target.searchtoolbar = Utils
        .castView(Utils.findRequiredView(source, R.id.searchtoolbar,
            "field 'searchtoolbar'"), R.id.searchtoolbar, "field 'searchtoolbar'", Toolbar.class);
    target.llAdvancedSearch = Utils.castView(Utils.findRequiredView(source, R.id
        .ll_advanced_search, "field 'llAdvancedSearch'"), R.id
                .ll_advanced_search,
            "field 'llAdvancedSearch'", RelativeLayout.class);

  }

  @Override
  public void unbind() {
    ArchiveViewController target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvMenuApp = null;
    target.ablToolbar = null;
    target.vStatusBar = null;
    target.rlStatusBar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tabShadow = null;
    target.flRootContainer = null;
    target.bottomsheet = null;
    target.searchtoolbar = null;
    target.llAdvancedSearch = null;

    // Base-class fields are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
