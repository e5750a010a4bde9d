/*
 * Binds the toolbar, app bar, status-bar views, child container and tab shadow of the cloud action
 * host onto its controller. Every lookup is required, so inflation with a layout that lacks any of
 * these ids fails at bind time with the field name in the message. Most views are fetched as plain
 * Views and then cast, while the toolbar uses the combined find-and-cast helper and the status-bar
 * view needs no cast. unbind checks that the bindings are still live, clears each field, and then
 * calls the parent's unbind.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

public class ArchiveSelectFolderCloudForActionViewController_ViewBinding extends BaseController_ViewBinding {

	public ArchiveSelectFolderCloudForActionViewController	target;

	@UiThread
	public ArchiveSelectFolderCloudForActionViewController_ViewBinding(ArchiveSelectFolderCloudForActionViewController target, View source) {
		super(target, source);
		// The stored controller is what unbind clears. A null value marks the bindings as already
		// released.
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.ablToolbar = Utils.castView(Utils.findRequiredView(source, R.id.abl_toolbar, "field 'ablToolbar'"), R.id.abl_toolbar, "field 'ablToolbar'", AppBarLayout.class);
		// The field is a plain View, so no cast is applied.
		target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
		target.rlStatusBar = Utils.castView(Utils.findRequiredView(source, R.id.rl_status_bar, "field 'rlStatusBar'"), R.id.rl_status_bar, "field 'rlStatusBar'", RelativeLayout.class);
		// This container hosts the child router that holds the folder picker stack.
		target.flRootContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_root_container, "field 'flRootContainer'"), R.id.fl_root_container, "field 'flRootContainer'", FrameLayout.class);
		target.tabShadow = Utils.castView(Utils.findRequiredView(source, R.id.tab_shadow, "field 'tabShadow'"), R.id.tab_shadow, "field 'tabShadow'", ImageView.class);
	}

	@Override
	public final void unbind() {
		ArchiveSelectFolderCloudForActionViewController target = this.target;
		if (target == null) {
			// A second unbind throws here instead of clearing the fields again.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.toolbar = null;
		target.ablToolbar = null;
		target.vStatusBar = null;
		target.rlStatusBar = null;
		target.flRootContainer = null;
		target.tabShadow = null;

		// The parent binding is released last, after this binding's own fields have been cleared.
		super.unbind();
	}
}
