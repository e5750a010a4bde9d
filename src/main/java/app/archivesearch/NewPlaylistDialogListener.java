/*
 * Dialog button handler used when no playlist exists: it opens a content dialog titled for a new
 * playlist, with the playlist hint and empty starting text, and passes its result to an
 * ArchiveMenuListener for the same controller and item, whose onResult creates the playlist and
 * adds the archive.
 */
package app.archivesearch;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.advancedsearch.ArchiveLocalSearchAdvancedViewController;
import it.ixnenex.tdownloader.archive.ArchiveEntry;

public final class NewPlaylistDialogListener implements MaterialDialog.SingleButtonCallback {
	public final ArchiveLocalSearchAdvancedViewController controller;
	public final ArchiveEntry item;

	public NewPlaylistDialogListener(ArchiveLocalSearchAdvancedViewController controller, ArchiveEntry item) {
		this.controller = controller;
		this.item = item;
	}

	@Override
	public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
		controller.showContentDialog(controller.activity2, R.string.title_new_playlist
			, controller.activity2.getResources().getString(R.string.new_playlist_hint), ""
			, new ArchiveMenuListener(controller, item)
			, R.color.playlist_primary, R.string.create);
	}
}
