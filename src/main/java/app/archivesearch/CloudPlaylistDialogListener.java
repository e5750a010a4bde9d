/*
 * Dialog button handler for the cloud search page: it opens a content dialog titled for a new
 * playlist, with the playlist hint and empty starting text, a create button and the playlist
 * color, and hands its result to a callback built with kind 25, the controller and the
 * CloudSearchState item.
 */
package app.archivesearch;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.advancedsearch.CloudArchivesSearchAdvancedViewController;

public final class CloudPlaylistDialogListener implements MaterialDialog.SingleButtonCallback {
	public final CloudArchivesSearchAdvancedViewController controller;
	public final CloudSearchState item;

	public CloudPlaylistDialogListener(CloudArchivesSearchAdvancedViewController controller,
								CloudSearchState item) {
		this.controller = controller;
		this.item = item;
	}

	@Override
	public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
		controller.showContentDialog(controller.activity, R.string.title_new_playlist
			, controller.activity.getResources().getString(R.string.new_playlist_hint)
			, "", new androidx.privacysandbox.ads.adservices.java.internal.a_2(25, controller, item)
			,R.color.playlist_primary, R.string.create);
	}
}
