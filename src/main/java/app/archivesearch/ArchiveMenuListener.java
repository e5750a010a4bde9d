/*
 * Handles the bottom-sheet menu of one local archive search result and the string from a
 * new-playlist content dialog. One entry pushes the file's folder page onto the parent router, set
 * to scroll to the file; the add-to-playlist entry opens a single-choice dialog of all playlists,
 * or a create prompt when none exist. onResult creates a playlist from the string and adds the
 * archive to it off the main thread.
 */
package app.archivesearch;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bluelinelabs.conductor.RouterTransaction;

import app.ads4.StringCallback;
import app.dispatch2.CallbackDispatcher;
import app.media2.PlaylistRepository;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import app.prefs.DownloadRxFactory;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.advancedsearch.ArchiveLocalSearchAdvancedViewController;
import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.ArchiveInnerFolderViewController;
import it.ixnenex.tdownloader.archive.ArchiveRootFilesViewController;
import it.ixnenex.tdownloader.archive.MediaFileItem;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenu;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenuItem;
import it.ixnenex.tdownloader.view.widget.HorizontalEasingChangeHandler;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class ArchiveMenuListener implements BottomSheetsMenu.BottomSheetsMenuInteractionListener, StringCallback {
	public final ArchiveLocalSearchAdvancedViewController controller;
	public final ArchiveEntry item;

	public ArchiveMenuListener(ArchiveLocalSearchAdvancedViewController controller, ArchiveEntry item) {
		this.controller = controller;
		this.item = item;
	}

	@Override
	public void onResult(String s) {
		// creates the playlist and adds the archive to it
		ArchiveSearchPresenter presenter = (ArchiveSearchPresenter) controller.presenter;
		FileMetadataArchive archive = (FileMetadataArchive) item.getModel();
		// The item's model must be a FileMetadataArchive; SearchActionHelper.apply pairs it with
		// the created PlayListGroupEntry through createArchiveObservable.
		Single createPlaylist = DownloadRxFactory.createFolderObservable(s);
		Single single = createPlaylist.flatMap(new SearchActionHelper(archive));
		AppExecutor.getInstance();
		// Work runs on the io scheduler and the emitted value reaches ArchiveLoadObserver.accept
		// on the main thread, which clears the presenter's loading flag.
		app.callbacks.CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io())).subscribe((Consumer) new ArchiveLoadObserver(presenter));
	}

	@Override
	public void onItemMenuSelected(BottomSheetsMenuItem option) {
		switch (option.getIdItem()) {
			case 24:
				ArchiveRootFilesViewController parentArchive = null;
				MediaFileItem itemCasted = (MediaFileItem) item;
				// Here item must be a MediaFileItem with a FileMetadataArchive model. When the
				// external storage path is known and the file path starts with it, that path
				// becomes the folder root, else null: with /ext as storage, /ext/a/b.zip takes the
				// first branch.
				if (AppUtils.getExternalStoragePath(controller.activity2) != null && ((FileMetadataArchive) itemCasted.model).getPathFile().startsWith(AppUtils.getExternalStoragePath(controller.activity2))) {
					parentArchive = new ArchiveInnerFolderViewController(((FileMetadataArchive) itemCasted.model).getPathFolderRelativeToRoot(), AppUtils.getExternalStoragePath(controller.activity2));
				} else {
					parentArchive = new ArchiveInnerFolderViewController(((FileMetadataArchive) itemCasted.model).getPathFolderRelativeToRoot(), null);
				}

				FileMetadataArchive archive = (FileMetadataArchive) item.getModel();
				// The pending-scroll fields are set before the push so the folder page receives
				// the file to scroll to.
				parentArchive.scrollToPending = true;
				parentArchive.pendingScrollFile = archive;

				// Pushed on the parent controller's router, not this page's, with a horizontal
				// easing push and pop, and tagged with the folder's relative path.
				controller.getParentController().getRouter().pushController(
				app.callbacks.CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(parentArchive))
				.popChangeHandler(new HorizontalEasingChangeHandler())
				.tag(((FileMetadataArchive) itemCasted.model).getPathFolderRelativeToRoot()));
				break;

			// add to playlist
			case 25:
				PlaylistRepository.getInstance();
				// Names are built in the same order as allplaylists, so an index picked in the
				// dialog addresses the matching entry.
				List<PlayListGroupEntry> allplaylists = PlaylistRepository.getAllPlaylists(null);

				List<String> names = new ArrayList<>();
				for (PlayListGroupEntry entry : allplaylists) {
					names.add(entry.getNamePlayList());
				}
				MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(controller.activity2);
				// With playlists, neutral creates a new one and positive adds; with none, positive
				// opens NewPlaylistDialogListener's creation dialog.
				if (names.size() > 0) {
					dialogBuilder.content(R.string.select_playlist_to_add);
					dialogBuilder.neutralColor(controller.activity2.getResources()
						.getColor(R.color.playlist_primary_dark));
					dialogBuilder.neutralText(R.string.create_playlist);
					dialogBuilder.positiveText(R.string.add);
					dialogBuilder.onNeutral(new ad.consumers.CallbackDispatcher(26, controller, item));
					dialogBuilder.positiveColor(controller.activity2.getResources()
						.getColor(R.color.playlist_primary));
				} else {
					dialogBuilder.content(R.string.no_playlist_to_add);
					dialogBuilder.positiveText(R.string.create_playlist);
					dialogBuilder.positiveColor(controller.activity2.getResources()
						.getColor(R.color.playlist_primary));
					dialogBuilder.onPositive(new NewPlaylistDialogListener(controller, item));
				}
				dialogBuilder.negativeText(R.string.cancel);

				dialogBuilder.negativeColor(controller.activity2.getResources()
					.getColor(R.color.negative_dialog_color));
				dialogBuilder.title(R.string.add_to_playlist);
				dialogBuilder.items(names);
				dialogBuilder.widgetColor(controller.activity2.getResources()
					.getColor(R.color.playlist_primary));
				CallbackDispatcher multiChoice = new CallbackDispatcher(controller, allplaylists, item, 10);
				// -1 preselects nothing; the chosen index goes to the dispatcher with the full
				// playlist list.
				dialogBuilder.itemsCallbackSingleChoice(-1, multiChoice);
				dialogBuilder.show();
				return;
		}

	}


}
