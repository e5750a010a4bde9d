package app.archivesearch;

import java.io.File;

import app.callbacks.CallbackDispatcher;
import app.download4.DownloadFileWorker;
import app.prefs.AppExecutor;
import settings.SettingsEventHandler;

public final class TransferCompletionListener implements DownloadFileWorker.DownloadCallback {
	public final TransferUpdateObserver listener;

	/** Listener for transfer completion */
	public TransferCompletionListener(TransferUpdateObserver caller) {
		this.listener = caller;
	}

	@Override
	public void onFileReady(File file, String originalName) {
		// Both callbacks wrap their work in a completable passed through g and d, then subscribe
		// with e(). Kind 11 carries the file and its original name; kind 8 signals failure.
		CallbackDispatcher onSubscribe = new CallbackDispatcher(this, file, originalName, 11);
		ti.b single = new cj.f_2(onSubscribe);
		AppExecutor.getInstance();
		single = single.g(rj.a_2.c);
		AppExecutor.getInstance();
		single.d(ui.a_2.a()).e();
	}

	@Override
	public void onFileFailed() {
		SettingsEventHandler onSubscribe = new SettingsEventHandler(this, 8);
		ti.b single = new cj.f_2(onSubscribe);
		AppExecutor.getInstance();
		single = single.g(rj.a_2.c);
		AppExecutor.getInstance();
		single.d(ui.a_2.a()).e();
	}
}
