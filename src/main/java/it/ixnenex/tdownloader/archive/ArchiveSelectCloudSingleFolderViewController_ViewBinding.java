/*
 * Binds the alert text and the action button of the single-folder picker, after the parent binding
 * has wired the cloud folder list views. Both lookups are required, so inflation with a layout
 * lacking either id fails at bind time. unbind clears these two fields and then lets the parent
 * clear the rest.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import it.appideas.totaldownloader.R;

public class ArchiveSelectCloudSingleFolderViewController_ViewBinding extends ArchiveCloudFolderViewController_ViewBinding {

	public ArchiveSelectCloudSingleFolderViewController	target;

	@UiThread
	public ArchiveSelectCloudSingleFolderViewController_ViewBinding(ArchiveSelectCloudSingleFolderViewController target, View source) {
		super(target, source);
		this.target = target;

		target.tvMessageAlert = Utils.findRequiredViewAsType(source, R.id.tv_message_alert, "field 'tvMessageAlert'", TextView.class);
		// The button is fetched as a required plain View and then cast to Button, which gives a
		// cast failure that names the field.
		target.btnAction = Utils.castView(Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction'"), R.id.btn_action, "field 'btnAction'", Button.class);
	}

	@Override
	public final void unbind() {
		ArchiveSelectCloudSingleFolderViewController target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target before the fields makes any second unbind throw.
		this.target = null;

		target.tvMessageAlert = null;
		target.btnAction = null;

		super.unbind();
	}
}
