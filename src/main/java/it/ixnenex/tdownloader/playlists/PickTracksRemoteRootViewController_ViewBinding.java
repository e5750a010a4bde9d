/*
 * Fills the remote root picker's toolbar, app bar, status bar views, folder container and bottom
 * sheet from the inflated view by id, after the base binding has run. unbind nulls those six
 * fields and then calls the base unbind, so the controller keeps no references into the discarded
 * view.
 */
package it.ixnenex.tdownloader.playlists;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

public class PickTracksRemoteRootViewController_ViewBinding extends BaseController_ViewBinding {
    public PickTracksRemoteRootViewController target;

    @UiThread
    public PickTracksRemoteRootViewController_ViewBinding(PickTracksRemoteRootViewController target, View source) {
        super(target, source);

        this.target = target;

        // A missing id makes the lookup throw at bind time, with the given field description in
        // its message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ablToolbar = Utils.castView(Utils.findRequiredView(source, R.id.abl_toolbar, "field 'ablToolbar'"), R.id.abl_toolbar, "field 'ablToolbar'", AppBarLayout.class);
        // The status bar view is stored as a plain View, so no cast step is needed.
        target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
        target.rlStatusBar = Utils.castView(Utils.findRequiredView(source, R.id.rl_status_bar, "field 'rlStatusBar'"), R.id.rl_status_bar, "field 'rlStatusBar'", RelativeLayout.class);
        // This container is the view the controller asks for its child router of folder
        // controllers.
        target.rlRouterFolderContainer = Utils.castView(Utils.findRequiredView(source, R.id.rl_router_folder_container, "field 'rlRouterFolderContainer'"), R.id.rl_router_folder_container, "field 'rlRouterFolderContainer'", RelativeLayout.class);
        target.bottomsheet = Utils.castView(Utils.findRequiredView(source, R.id.bottomsheet, "field 'bottomsheet'"), R.id.bottomsheet, "field 'bottomsheet'", BottomSheetLayout.class);
    }

    @Override
    public final void unbind() {
        PickTracksRemoteRootViewController target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind throws at the check above instead of
        // clearing again.
        this.target = null;

        target.toolbar = null;
        target.ablToolbar = null;
        target.vStatusBar = null;
        target.rlStatusBar = null;
        target.rlRouterFolderContainer = null;
        target.bottomsheet = null;

        super.unbind();
    }
}
