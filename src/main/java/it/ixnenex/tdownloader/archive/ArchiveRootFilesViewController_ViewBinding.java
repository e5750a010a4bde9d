/*
 * Binds the archive file list, the floating action button and the swipe-refresh layout onto a
 * root-files controller. The list is looked up as required, so a layout without rv_archive_files
 * fails at bind time. The button and refresh views use a plain findViewById and may be absent.
 * Subclass bindings build on top of this one and call its unbind last.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;

import butterknife.internal.Utils;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

public class ArchiveRootFilesViewController_ViewBinding extends BaseController_ViewBinding {

	public ArchiveRootFilesViewController	target;

	@UiThread
	public ArchiveRootFilesViewController_ViewBinding(ArchiveRootFilesViewController target, View source) {
		super(target, source);
		this.target = target;

		// This is the only required view here, so every layout bound through this class or its
		// subclasses must contain this id.
		target.rvArchiveFiles = Utils.findRequiredViewAsType(source, R.id.rv_archive_files, "field 'rvArchiveFiles'", RecyclerView.class);
		target.fab = Utils.castView(source.findViewById(R.id.fab), R.id.fab, "field 'fab'", FloatingActionButton.class);
		target.swArchiveFilesLocal = Utils.castView(source.findViewById(R.id.sw_archive_files_local), R.id.sw_archive_files_local, "field 'swArchiveFilesLocal'", SwipeRefreshLayout.class);
	}

	@Override
	public void unbind() {
		ArchiveRootFilesViewController target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target first makes a repeated unbind throw instead of clearing the fields
		// twice.
		this.target = null;

		target.rvArchiveFiles = null;
		target.fab = null;
		target.swArchiveFilesLocal = null;

		super.unbind();
	}
}
