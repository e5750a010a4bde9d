/*
 * Binds the controller's drawer and toolbar views from a layout, in the pattern of Butter Knife's
 * generated bindings, on top of BaseController_ViewBinding. The constructor fills the fields, and
 * unbind clears them after a single use.
 */
package it.ixnenex.tdownloader.abstractclass;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;

public class BaseMasterSectionMenuViewController_ViewBinding extends BaseController_ViewBinding {
    public BaseMasterSectionMenuViewController target;

    @UiThread
    public BaseMasterSectionMenuViewController_ViewBinding(BaseMasterSectionMenuViewController target, View source)
    {
        super(target, source);

        this.target = target;

        // toolbar and mNavigationDrawer use a plain findViewById, so they stay null when the
        // layout lacks them; the controller checks both for null.
        target.toolbar = Utils.castView(source.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mNavigationDrawer = Utils.castView(source.findViewById(R.id.rl_navigation_drawer), R.id.rl_navigation_drawer, "field 'mNavigationDrawer'", DrawerLayout.class);
        // Views looked up with findRequiredView fail binding when the layout lacks them, so the
        // controller uses them unchecked.
        target.rlDrawerContainer = Utils.castView(Utils.findRequiredView(source, R.id.rl_drawer_container, "field 'rlDrawerContainer'"), R.id.rl_drawer_container, "field 'rlDrawerContainer'", RelativeLayout.class);
        target.rlHeaderDrawer = Utils.castView(Utils.findRequiredView(source, R.id.rl_header_drawer, "field 'rlHeaderDrawer'"), R.id.rl_header_drawer, "field 'rlHeaderDrawer'", CardView.class);
        target.tvMenuRemoveAdv = Utils.castView(Utils.findRequiredView(source, R.id.tv_menu_remove_adv, "field 'tvMenuRemoveAdv'"), R.id.tv_menu_remove_adv, "field 'tvMenuRemoveAdv'", TextView.class);
        target.ivPollReady = Utils.castView(Utils.findRequiredView(source, R.id.iv_poll_ready, "field 'ivPollReady'"), R.id.iv_poll_ready, "field 'ivPollReady'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws. The target's fields are nulled before super.unbind so the base
        // class clears its own bindings last.
        BaseMasterSectionMenuViewController target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.mNavigationDrawer = null;
        target.rlDrawerContainer = null;
        target.rlHeaderDrawer = null;
        target.tvMenuRemoveAdv = null;
        target.ivPollReady = null;
        super.unbind();
    }
}
