package app.archivesearch;

import java.io.File;

import app.dispatch2.CallbackDispatcher;
import app.download4.DownloadFileWorker;
import app.prefs.AppExecutor;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import settings.SettingsEventHandler;

public final class TransferCompletionListener implements DownloadFileWorker.DownloadCallback {
	public final TransferUpdateObserver listener;

	/** Listener for transfer completion */
	public TransferCompletionListener(TransferUpdateObserver caller) {
		this.listener = caller;
	}

	@Override
	public void onFileReady(File file, String originalName) {
		// Both callbacks wrap their work in a completable passed through subscribeOn and observeOn,
		// then subscribe(). Kind 11 carries the file and its original name; kind 8 signals failure.
		CallbackDispatcher onSubscribe = new CallbackDispatcher(this, file, originalName, 11);
		Completable completable = Completable.fromAction(onSubscribe);
		AppExecutor.getInstance();
		completable = completable.subscribeOn(Schedulers.io());
		AppExecutor.getInstance();
		completable.observeOn(AndroidSchedulers.mainThread()).subscribe();
	}

	@Override
	public void onFileFailed() {
		SettingsEventHandler onSubscribe = new SettingsEventHandler(this, 8);
		Completable completable = Completable.fromAction(onSubscribe);
		AppExecutor.getInstance();
		completable = completable.subscribeOn(Schedulers.io());
		AppExecutor.getInstance();
		completable.observeOn(AndroidSchedulers.mainThread()).subscribe();
	}
}
