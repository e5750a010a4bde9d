/*
 * Runs local archive searches off the main thread and turns file metadata into list rows. search
 * admits one query at a time through loading, chooses a mode from a leading dot and delivers
 * results on the main thread; buildArchiveItems skips files gone from disk.
 */
package app.archivesearch;

import app.media2.ControllerCallback;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import dates.DateFormatter;
import app.callbacks.CallbackDispatcher;
import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.MediaFileItem;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import settings.SettingsEventHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ArchiveSearchPresenter extends MvpBasePresenter<ArchiveSearchView> {

	/**
	 * True while a search runs; cleared by the error handlers here and by ArchiveLoadObserver on
	 * success.
	 */
	public boolean loading;

	public static ArrayList<ArchiveEntry> buildArchiveItems(ArchiveSearchPresenter presenter, List<FileMetadataArchive> list) {
		ArrayList<ArchiveEntry> res = new ArrayList<>();
		for (FileMetadataArchive fileMetadataLoaded : list) {
			// Missing files are dropped, so the result can be shorter than the input.
			if (!new File(fileMetadataLoaded.getPathFile()).exists())
				continue;
			MediaFileItem archive = new MediaFileItem();
			archive.model = fileMetadataLoaded;
			archive.path = fileMetadataLoaded.getNameFile();
			archive.name = fileMetadataLoaded.getExtensionFile();
			archive.extension = fileMetadataLoaded.getExtensionFile();
			archive.id = 2;
			// A lastModified of zero or less shows only the size; otherwise the formatted date, a
			// dash, then the size.
			if (fileMetadataLoaded.getLastModified() > 0)
				archive.extra = DateFormatter.format(fileMetadataLoaded.getLastModified())
					.concat(" - ").concat(AppUtils.formatFileSize(fileMetadataLoaded.getSizeFile()));
			else
				archive.extra = AppUtils.formatFileSize(fileMetadataLoaded.getSizeFile());
			res.add(archive);
		}

		return res;
	}

	public final void search(String searchQuery) {
		// Calls made while a search runs are dropped, not queued.
		if (loading)
			return;

		loading = true;
		// A leading dot is stripped and sets the source's flag: ".zip" searches "zip" with true,
		// "zip" searches as is with false; an empty query takes the second branch.
		if (searchQuery.startsWith(".")) {
			String fileName = searchQuery.substring(1);
			ArchiveQuerySource source = new ArchiveQuerySource(fileName, true);
			Single operations = Single.create(source);
			ControllerCallback loadedCallback = new ControllerCallback(this, 14);
			Single single = operations.map(loadedCallback);
			AppExecutor.getInstance();
			single = CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io()));
			SettingsEventHandler consumerSingleObserver =
				new SettingsEventHandler(this, 7);
			// Resetting on error lets the next search run.
			Consumer<Throwable> onError = throwable -> loading = false;
			single.subscribe(consumerSingleObserver, onError);
		} else {
			ArchiveQuerySource source = new ArchiveQuerySource(searchQuery, false);
			Single operations = Single.create(source);
			ControllerCallback loadedCallback = new ControllerCallback(this, 14);
			Single single = operations.map(loadedCallback);
			AppExecutor.getInstance();
			single = CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io()));
			ArchiveLoadObserver onSuccess = new ArchiveLoadObserver(this);
			Consumer<Throwable> onError = throwable -> loading = false;
			single.subscribe(onSuccess, onError);

		}
	}
}
