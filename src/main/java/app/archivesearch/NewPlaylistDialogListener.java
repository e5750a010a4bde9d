package app.archivesearch;

import androidx.annotation.NonNull;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.advancedsearch.ArchiveLocalSearchAdvancedViewController;
import it.ixnenex.tdownloader.archive.ArchiveEntry;

public final class NewPlaylistDialogListener implements e.g_2.f_2 {
	public final ArchiveLocalSearchAdvancedViewController controller;
	public final ArchiveEntry item;

	public NewPlaylistDialogListener(ArchiveLocalSearchAdvancedViewController controller, ArchiveEntry item) {
		this.controller = controller;
		this.item = item;
	}

	@Override
	public void a(@NonNull e.g_2 dialog) {
		controller.showContentDialog(controller.activity2, R.string.title_new_playlist
			, controller.activity2.getResources().getString(R.string.new_playlist_hint), ""
			, new ArchiveMenuListener(controller, item)
			, R.color.playlist_primary, R.string.create);
	}
}
