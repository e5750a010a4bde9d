/*
 * ButterKnife-style binder for PickLocalTracksController. Its constructor looks up eight views by
 * id in the inflated layout and stores them in the controller's fields. unbind clears them again,
 * and the base binder handles its own views in both steps.
 */
package it.ixnenex.tdownloader.playlists;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

public class PickLocalTracksController_ViewBinding extends BaseController_ViewBinding {
    /**
     * The controller being bound. It is set to null by unbind, which makes unbind a one-time call.
     */
    public PickLocalTracksController target;

    @UiThread
    public PickLocalTracksController_ViewBinding(PickLocalTracksController target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView fails when an id is missing from the layout, and castView fails when
        // the view is not of the given class. The layout must therefore contain all eight views
        // with matching types.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ablToolbar = Utils.castView(Utils.findRequiredView(source, R.id.abl_toolbar, "field 'ablToolbar'"), R.id.abl_toolbar, "field 'ablToolbar'", AppBarLayout.class);
        // vStatusBar is typed as plain View, so it is found without a cast.
        target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
        target.rlStatusBar = Utils.castView(Utils.findRequiredView(source, R.id.rl_status_bar, "field 'rlStatusBar'"), R.id.rl_status_bar, "field 'rlStatusBar'", RelativeLayout.class);
        target.tabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tabShadow = Utils.castView(Utils.findRequiredView(source, R.id.tab_shadow, "field 'tabShadow'"), R.id.tab_shadow, "field 'tabShadow'", ImageView.class);
        target.bottomsheet = Utils.castView(Utils.findRequiredView(source, R.id.bottomsheet, "field 'bottomsheet'"), R.id.bottomsheet, "field 'bottomsheet'", BottomSheetLayout.class);
    }

    /**
     * Clears this binder's target first, so a second call reaches the null check and throws. The
     * base binder is unbound last.
     */
    @Override
    public final void unbind() {
        PickLocalTracksController target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.toolbar = null;
        target.ablToolbar = null;
        target.vStatusBar = null;
        target.rlStatusBar = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.tabShadow = null;
        target.bottomsheet = null;

        super.unbind();
    }
}
