/*
 * Assigns this controller's bound views by id when ButterKnife binds it, after the base binding
 * class has bound the menu section's views, and clears them again on unbind. Every lookup is
 * required, so a missing id or a view of the wrong type throws during construction instead of
 * leaving a null field.
 */
package it.ixnenex.tdownloader.transferfiles;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController_ViewBinding;

public class TransferFilesViewController_ViewBinding extends BaseMasterSectionMenuViewController_ViewBinding {
    /**
     * Holds the controller from construction until unbind. A null value marks the bindings as
     * already cleared.
     */
    public TransferFilesViewController target10;


    @UiThread
    public TransferFilesViewController_ViewBinding(TransferFilesViewController target, View source) {
        super(target, source);

        this.target10 = target;

        target.rvMenuApp = Utils.findRequiredViewAsType(source, R.id.rv_menu_app, "field 'rvMenuApp'", RecyclerView.class);

        // findRequiredView fails on a missing id and castView fails if the view is not an
        // AppBarLayout. The quoted strings name the field in those error messages.
        target.ablToolbar = Utils.castView(Utils.findRequiredView(source, R.id.abl_toolbar, "field 'ablToolbar'"), R.id.abl_toolbar, "field 'ablToolbar'", AppBarLayout.class);
        // vStatusBar is typed as a plain View, so no cast is needed.
        target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
        target.rlStatusBar = Utils.castView(Utils.findRequiredView(source, R.id.rl_status_bar, "field 'rlStatusBar'"), R.id.rl_status_bar, "field 'rlStatusBar'", RelativeLayout.class);
        target.tabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.flRootContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_root_container, "field 'flRootContainer'"), R.id.fl_root_container, "field 'flRootContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        TransferFilesViewController target = this.target10;
        // Because target10 is nulled before the fields are cleared, any second unbind call hits
        // this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target10 = null;

        target.rvMenuApp = null;

        target.ablToolbar = null;
        target.vStatusBar = null;
        target.rlStatusBar = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.flRootContainer = null;

        // The base class's bindings are cleared last, after this class's own fields.
        super.unbind();
    }
}
