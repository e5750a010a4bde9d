/*
 * Searches every stored cloud account at once and streams result rows to the view as they arrive.
 * search disposes any earlier run, fans the accounts out to one AccountSearchMapper stream each
 * and merges them on the main thread; completion clears loading. transferListener reacts to
 * transfer updates by starting a file worker or running a presenter callback.
 */
package app.archivesearch;

import android.content.Context;
import android.util.Log;

import app.download.DownloadEnums;
import app.download4.DownloadFileWorker;
import app.download4.TransferIdRegistry;
import app.ads.AdDispatcher;
import app.media2.ControllerCallback;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import app.prefs.FileNameHelper;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.transfermanager.TransferTask;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import sessions.CloudServiceManager;

/**
 *  Presenter that searches the content of all cloud accounts.
 */
public final class CloudSearchPresenter extends MvpBasePresenter<CloudSearchView> {

	/**
	 * Guards search against overlapping runs unless clean is true.
	 */
	public boolean loading;
	/**
	 * Disposable of the running search, stored on subscribe by CloudSearchSubscriptionHandler so
	 * the next search can dispose it.
	 */
	public Disposable subscription;
	public boolean searching;

	public final TransferUpdateObserver transferListener = new TransferUpdateObserver(this) {
		@Override
		public void accept(Object item) throws Exception {
			Log.d("cloudpresenter", "task updates: " + ((TransferTask) item).info().getTransferStatus());

			// For status 1005 the item must also be a DownloadEnums, or the cast throws; its file
			// is handed to a DownloadFileWorker.
			if (((TransferTask) item).getTransferTaskStatus() == 1005) {
				DownloadEnums downloadTask = (DownloadEnums) item;
				String fileName = downloadTask.serviceObject.getName();
				// A name with no extension gets a dot and the extension AppUtils derives from the
				// name and MIME type.
				if (!FileNameHelper.hasExtension(fileName)) {
					fileName = fileName.concat(".").concat(AppUtils.getFileExtension(downloadTask.serviceObject.getName(), downloadTask.serviceObject.getMimeType()));
				}
				// The registry singleton is created on first use from the application context.
				if (TransferIdRegistry.instance == null) {
					Context appContext = TDownloadedApplication.appContext;
					TransferIdRegistry.instance = new TransferIdRegistry(appContext);
				}
				DownloadFileWorker worker = new DownloadFileWorker((TransferTask) item, downloadTask.basePath.concat("/").concat(downloadTask.uuid), downloadTask.localFile.getParentFile().getAbsolutePath(), fileName, fileName,
					downloadTask.serviceObject.getMimeType(), AppUtils.getFileExtension(downloadTask.serviceObject.getName(), downloadTask.serviceObject.getMimeType()), TransferIdRegistry.instance);
				worker.callback = new TransferCompletionListener(this);
				worker.start();
			} else if (((TransferTask) item).getTransferTaskStatus() == 1006) {
				ControllerCallback onSubscribe = new ControllerCallback(CloudSearchPresenter.this, 15);
				Completable completable = Completable.fromAction(onSubscribe);
				AppExecutor.getInstance();
				completable = completable.subscribeOn(Schedulers.io());
				AppExecutor.getInstance();
				completable.observeOn(AndroidSchedulers.mainThread()).subscribe();
			}
		}
	};

	public final void search(String query, boolean clean) {
		// clean forces a restart even while loading; otherwise a second call during a search is
		// ignored.
		if (!clean && loading)
			return;
		loading = true;

		if (subscription != null)
			subscription.dispose();

		CloudServiceManager m = CloudServiceManager.getInstance(TDownloadedApplication.getInstance().getApplicationContext());
		// With no accounts there is nothing to search, so loading is reset here.
		if (m.accounts.size() == 0) {
			if (getView() != null) {
				getView().showNoAccounts();
			}
			loading = false;
			return;
		}
		if (getView() != null) {
			getView().showSearching();
		}

		// Results from different accounts interleave in whichever order they finish, since each
		// inner stream runs on the io scheduler.
		Observable f = Single.just(m.accounts)
			.toObservable()
			.flatMapIterable(new ListCastMapper())
			// search each account
			.flatMap(new AccountSearchMapper(m, query));

		AppExecutor.getInstance();
		f.observeOn(AndroidSchedulers.mainThread()).subscribe(new CloudPresenterCallback(this, 0), new AdDispatcher(24),
			new SearchActionHelper(this), new CloudSearchSubscriptionHandler(this));
	}
}
