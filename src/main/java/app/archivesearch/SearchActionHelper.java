/*
 * Multi-role callback whose meaning depends on the type of target, which each method casts to the
 * one type it needs, so an instance only works for the methods matching what it was built with.
 * With a TransferIdRegistry it starts one download worker per qualifying task; with a
 * FileMetadataArchive it adds the archive to a playlist; with the cloud search controller it
 * starts account authorization and handles its cancel; with the cloud presenter it ends a search;
 * with FLAC stream metadata it converts a time to a sample index.
 */
package app.archivesearch;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import app.billing.AnalyticsTracker;
import callbacks.AuthCancelHandler;
import app.download.DownloadEnums;
import app.download4.DownloadFileWorker;
import app.download4.DownloadTask;
import app.download4.TransferIdRegistry;
import app.prefs.AppUtils;
import app.prefs.DownloadRxFactory;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.advancedsearch.CloudArchivesSearchAdvancedViewController;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import it.ixnenex.transfermanager.TransferTask;
import sessions.CloudServiceManager;
import ui.toast.ToastHelper;

import java.util.UUID;

public final class SearchActionHelper implements Function, Action, MaterialDialog.ListCallbackSingleChoice, Consumer, AuthCancelHandler {
	public final Object target;

	public SearchActionHelper(Object target) {
		this.target = target;
	}

	@Override
	public void accept(Object result) {
		TransferIdRegistry reg = (TransferIdRegistry) target;
		TransferTask item = (TransferTask) result;
		// The shared lock makes the check-and-add on pendingIds atomic among callers holding it,
		// so repeated updates for one task start at most one worker.
		synchronized (TransferIdRegistry.lock) {

			Log.d("consumer helper", "task: " + item.getTransferTaskStatus());
			// Qualifies on status 1005, or on a DownloadTask whose toTransferStatus is 1012;
			// others are ignored. An identifier already pending is skipped, and it is added before
			// the worker starts.
			if (item.getTransferTaskStatus() == 1005 ||
				(item instanceof DownloadTask && ((DownloadTask) item).toTransferStatus() == 1012)) {
				String identifier = item.info().getIdentifier();
				if (!reg.pendingIds.contains(identifier)) {
					reg.pendingIds.add(identifier);
					if (item instanceof DownloadEnums) {
						Log.d("consumer helper", "downladtask");
						DownloadEnums browserItem = (DownloadEnums) item;
						// A random UUID is the worker's file name, while the service object's name
						// is passed as the original name.
						String name = UUID.randomUUID().toString();
						new DownloadFileWorker(item, browserItem.basePath.concat("/").concat(browserItem.uuid), browserItem.localFile.getParentFile().getAbsolutePath(), name
							, browserItem.serviceObject.getName()
							, browserItem.serviceObject.getMimeType()
							, AppUtils.getFileExtension(browserItem.serviceObject.getName(), browserItem.serviceObject.getMimeType())
							, TransferIdRegistry.instance).start();
					} else if (item instanceof DownloadTask) {
						Log.d("consumer helper", "browsertask");
						DownloadTask browserItem = (DownloadTask) item;
						// DownloadTask items use their own file as source, the item's final path
						// as target and their uuid as name.
						new DownloadFileWorker(item, browserItem.file.getAbsolutePath(), browserItem.item.getFinalPath()
							, browserItem.uuid
							, browserItem.item.getNameFile()
							, browserItem.item.getMimetype()
							, browserItem.item.getExtension(), TransferIdRegistry.instance)
						.start();
					}
				}
			}
		}
	}

	@Override
	public Object apply(Object obj) {
		// Requires target to be the archive; p is the playlist emitted upstream, for example by
		// the folder creation in ArchiveMenuListener.onResult.
		PlayListGroupEntry p = (PlayListGroupEntry) obj;
		FileMetadataArchive item = (FileMetadataArchive) target;
		return DownloadRxFactory.createArchiveObservable(item, p);
	}

	@Override
	public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
		CloudArchivesSearchAdvancedViewController controller = (CloudArchivesSearchAdvancedViewController) target;
		String viewName;
		int cloudID;
		// List positions 0, 1 and 2 map to service ids 1, 3 and 2 with their label; any other
		// position gives id 0 and an empty label.
		switch (which) {
			case 0:
				cloudID = 1;
				viewName = controller.activity.getString(R.string.dropbox_label);
				break;
			case 1:
				cloudID = 3;
				viewName = controller.activity.getString(R.string.google_drive_label);
				break;
			case 2:
				cloudID = 2;
				viewName = controller.activity.getString(R.string.onedrive_label);
				break;
			default:
				cloudID = 0;
				viewName = "";
				break;
		}
		AnalyticsTracker tracker = AnalyticsTracker.getInstance(TDownloadedApplication.getInstance().getApplicationContext());
		Bundle bundle = android.support.v4.media.b.c("cloud_account", viewName);
		// Logged before authorization, so the event is recorded even if authorize throws.
		tracker.firebase.logEvent("new_cloud_account_creation", bundle);
		try {
			CloudServiceManager cloudManager = CloudServiceManager.getInstance(controller.activity);

			String lastAccount = UUID.randomUUID().toString();

			// this is passed as the AuthCancelHandler for the login.
			cloudManager.authorize(cloudID, this);
		} catch (Exception e) {
			Toast.makeText(controller.getActivity(), "Error get token: " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
		return true;
	}

	/**
	 * The login started from onSelection was left or failed: the search page shows the same
	 * configure-error toast as the other cloud screens. target is that page's controller.
	 */
	@Override
	public void onCancel() {
		CloudArchivesSearchAdvancedViewController controller = (CloudArchivesSearchAdvancedViewController) target;
		ToastHelper.makeCustomToast(controller.activity, controller.activity.getString(R.string.error_configure_cloud_service), null,
			controller.activity.getResources().getColor(R.color.white), controller.activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
	}

	@Override
	public void run() {
		// As onComplete of the cloud search, it clears loading so the next search can start, then
		// refreshes the list and hides progress.
		CloudSearchPresenter presenter = (CloudSearchPresenter) target;
		presenter.loading = false;
		Log.d("searchAdvanced", "end all searches");
		if(presenter.getView() != null) {
			presenter.getView().updateList();
			presenter.getView().hideProgress();
		}
	}

	public long timeUsToTargetTime(long timeUs) {
		com.google.android.exoplayer2.extractor.FlacStreamMetadata streamMetadata = (com.google.android.exoplayer2.extractor.FlacStreamMetadata) target;
		// Converts microseconds to samples and clamps to the valid range: at 48000 Hz, 2500000 us
		// gives 120000, and a negative time gives 0.
		return com.google.android.exoplayer2.util.Util.constrainValue(timeUs * streamMetadata.sampleRate / 1000000L, 0L, streamMetadata.totalSamples - 1L);
	}
}
