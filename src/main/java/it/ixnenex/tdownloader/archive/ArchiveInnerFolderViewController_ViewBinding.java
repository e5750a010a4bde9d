/*
 * Binds the views of an inner-folder archive screen onto its controller. The parent constructor
 * binds the root-files fields first, and then the toolbar, status-bar, shadow, bottom-sheet and
 * search fields are filled in. Each of these uses a plain findViewById, so none is required the
 * way the required lookups in the parent bindings are. unbind clears these fields and then lets
 * the parent clear its own, so the controller drops all its view references in one call.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;
import it.appideas.totaldownloader.R;

public class ArchiveInnerFolderViewController_ViewBinding extends ArchiveRootFilesViewController_ViewBinding {

	public ArchiveInnerFolderViewController	target;

	@UiThread
	public ArchiveInnerFolderViewController_ViewBinding(ArchiveInnerFolderViewController target, View source) {
		super(target, source);
		// Keeps the controller so unbind can clear its fields. A null value here means the
		// bindings have already been released.
		this.target = target;

		// value is unused
		target.toolbar = Utils.castView(source.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.ablToolbar = Utils.castView(source.findViewById(R.id.abl_toolbar), R.id.abl_toolbar, "field 'ablToolbar'", AppBarLayout.class);
		// No cast is needed because the field is typed as a plain View.
		target.vStatusBar = source.findViewById(R.id.v_status_bar);
		target.rlStatusBar = Utils.castView(source.findViewById(R.id.rl_status_bar), R.id.rl_status_bar, "field 'rlStatusBar'", RelativeLayout.class);
		target.tabShadow = Utils.castView(source.findViewById(R.id.tab_shadow), R.id.tab_shadow, "field 'tabShadow'", ImageView.class);
		target.bottomsheet = Utils.castView(source.findViewById(R.id.bottomsheet), R.id.bottomsheet, "field 'bottomsheet'", BottomSheetLayout.class);
		target.searchtoolbar = Utils.castView(source.findViewById(R.id.searchtoolbar), R.id.searchtoolbar, "field 'searchtoolbar'", Toolbar.class);
		target.llAdvancedSearch = Utils.castView(source.findViewById(R.id.ll_advanced_search), R.id.ll_advanced_search, "field 'llAdvancedSearch'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		ArchiveInnerFolderViewController target = this.target;
		// A second unbind fails here instead of silently doing nothing.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The reference is dropped before the fields are cleared, so any later unbind on this
		// instance hits the check above.
		this.target = null;

		target.toolbar = null;
		target.ablToolbar = null;
		target.vStatusBar = null;
		target.rlStatusBar = null;
		target.tabShadow = null;
		target.bottomsheet = null;
		target.searchtoolbar = null;
		target.llAdvancedSearch = null;

		// The parent's fields are cleared last, after the subclass has cleared its own, which
		// mirrors the constructor's order.
		super.unbind();
	}
}
