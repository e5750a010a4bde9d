/*
 * Wires the controller's view fields to the inflated layout in the ButterKnife style. After the
 * base class binds its own views, the constructor finds each required view by id in source and
 * casts it to the field's type; a missing id or wrong type throws. unbind nulls these fields
 * first, then lets the base class release its own, reversing the constructor's order.
 */
package it.ixnenex.tdownloader.advancedsearch;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController_ViewBinding;
import it.ixnenex.tdownloader.view.widget.CustomViewPager;

public class AdvancedSearchViewController_ViewBinding extends BaseMasterSectionMenuViewController_ViewBinding {
  /**
   * Cleared by unbind, so null here means the bindings are already released.
   */
  public AdvancedSearchViewController target;

  @UiThread public AdvancedSearchViewController_ViewBinding(AdvancedSearchViewController target, View source) {
    // The base class binds its own fields before this class binds its fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType does the lookup and cast in one call; the quoted field name is used
    // only in the error message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'",
        CustomViewPager.class);
    target.tabShadow = Utils.castView(Utils.findRequiredView(source, R.id.tab_shadow, "field 'tabShadow'"), R.id.tab_shadow, "field 'tabShadow'",
        ImageView.class);
    target.etSearchAdvanced =
        Utils.castView(Utils.findRequiredView(source, R.id.et_search_advanced, "field 'etSearchAdvanced'"), R.id.et_search_advanced, "field 'etSearchAdvanced'",
            EditText.class);
    target.rvMenuApp = Utils.castView(Utils.findRequiredView(source, R.id.rv_menu_app, "field 'rvMenuApp'"), R.id.rv_menu_app, "field 'rvMenuApp'",
        RecyclerView.class);
    target.searchtoolbar =
        Utils.castView(Utils.findRequiredView(source, R.id.searchtoolbar, "field 'searchtoolbar'"), R.id.searchtoolbar, "field 'searchtoolbar'",
            Toolbar.class);
    target.ablToolbar = Utils.castView(Utils.findRequiredView(source, R.id.abl_toolbar, "field 'ablToolbar'"), R.id.abl_toolbar, "field 'ablToolbar'",
        AppBarLayout.class);
    // Declared as a plain View, so no cast is needed.
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    target.rlStatusBar = Utils.castView(Utils.findRequiredView(source, R.id.rl_status_bar, "field 'rlStatusBar'"), R.id.rl_status_bar, "field 'rlStatusBar'",
        RelativeLayout.class);
    target.btnSearchStart =
        Utils.castView(Utils.findRequiredView(source, R.id.btn_search_start, "field 'btnSearchStart'"), R.id.btn_search_start, "field 'btnSearchStart'",
            AppCompatButton.class);
    target.rlSearchPrompt =
        Utils.castView(Utils.findRequiredView(source, R.id.rl_search_prompt, "field 'rlSearchPrompt'"), R.id.rl_search_prompt, "field 'rlSearchPrompt'",
            RelativeLayout.class);
    target.bottomsheet = Utils.castView(Utils.findRequiredView(source, R.id.bottomsheet, "field 'bottomsheet'"), R.id.bottomsheet, "field 'bottomsheet'",
        BottomSheetLayout.class);
    target.flRootContainer =
        Utils.castView(Utils.findRequiredView(source, R.id.fl_root_container, "field 'flRootContainer'"), R.id.fl_root_container, "field 'flRootContainer'",
            FrameLayout.class);
  }

  @Override public final void unbind() {
    AdvancedSearchViewController target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the target before nulling the fields, so a later unbind call fails at the check
    // above.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tabShadow = null;
    target.etSearchAdvanced = null;
    target.rvMenuApp = null;
    target.searchtoolbar = null;
    target.ablToolbar = null;
    target.vStatusBar = null;
    target.rlStatusBar = null;
    target.btnSearchStart = null;
    target.rlSearchPrompt = null;
    target.bottomsheet = null;
    target.flRootContainer = null;

    // Runs last, so the base class releases its bindings only after this class has released its
    // own.
    super.unbind();
  }
}
