/*
 * Packs several unrelated callbacks into one class: billing SKU replies, list consumers for search
 * suggestions and cloud downloads, and mappers that copy archive entries or build ExoPlayer media
 * sources. It also holds a Realm write, a playlist track removal and a dialog selection that moves
 * tracks to another playlist. The kind value picks the branch inside accept and apply. Each method
 * reads target, payload and data through casts fixed for its role, so an instance built with the
 * wrong objects throws ClassCastException.
 */
package app.billing;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import account.CloudAccount;

import services.SuggestionsFetcher;
import app.ads4.StartupState;
import app.archivesearch.SearchActionHelper;
import app.callbacks.CallbackDispatcher;
import app.cloud.GoogleDriveCloudService;
import app.dispatch2.CallbackDispatcher2;
import app.dispatch2.FolderCopyEmitter;
import app.download.BaseTransferTask;
import app.download4.TransferIdRegistry;
import app.media2.CloudObjectItem;
import app.media2.InterstitialLoader;
import app.media2.PlayListConsumer;
import app.media2.PlayListGroupConsumer;
import app.media2.PlaylistRepository;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import app.prefs.MediaSourceFactory;
import io.reactivex.disposables.Disposable;
import app.search.ObservableSearchClient;
import io.reactivex.schedulers.Schedulers;

import cloud.AbstractCloudService;
import cloudapi.CloudSession;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.archive.ArchiveCloudFolderPresenter;
import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.ArchiveFolderPresenter;
import it.ixnenex.tdownloader.archive.FileCopyEmitter;
import it.ixnenex.tdownloader.archive.MediaFileItem;
import it.ixnenex.tdownloader.archive.PlayListCopyOperation;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.util.Util;

import okhttp3.OkHttpClient;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;

import io.reactivex.SingleEmitter;

import app.suggestions.SuggestionProvider;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.realm.Realm;

import sessions.CloudServiceManager;
import sessions.FileTransferManager;

public final class MultiTaskHandler implements SkuDetailsResponseListener, Consumer, Realm.Transaction, Function, MaterialDialog.ListCallbackSingleChoice, SingleOnSubscribe {
    /**
     * Only accept and apply switch on this, each sending unmatched values to its default branch;
     * the other methods ignore it.
     */
    public final int kind;
    /**
     * Target, payload and data are typed only by the casts in the method that uses them; see each
     * method for what it expects.
     */
    public final Object target;
    public final Object data;
    public final Object payload;

    /**
     * The argument order is target, payload, data, kind, so payload comes before data here.
     */
    public MultiTaskHandler(Object target, Object payload, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.data = data;
    }

	/**
	 * Used for the playlist dialog, with kind fixed to 7. Data is the list of playlist groups
	 * indexed by the selected position, and payload is the tracks to move.
	 */
	public MultiTaskHandler(PlayListCatalogDetailsTrackController target, ArrayList arrayList, ArrayList payload) {
		this.kind = 7;
		this.target = target;
		this.data = arrayList;
		this.payload = payload;
	}

	/**
	 * Kind 2 forwards a suggestion list; any other kind treats the list as folder entries to
	 * download.
	 */
	@Override
	public void accept(Object obj) throws Exception {
		int kind = this.kind;
		List list = (List) obj;
		switch (kind) {
			case 2:
				ObservableSearchClient observableSearchClient = (ObservableSearchClient) this.target;
				String trackId = (String) this.data;
				// The payload callback is cast to FetchCallback, whose sessionId and outer handler
				// carry the reply.
				SuggestionsFetcher.FetchCallback handlerOwner = (SuggestionsFetcher.FetchCallback) ((SuggestionProvider.SuggestionCallback) this.payload);
				observableSearchClient.getClass();
				handlerOwner.getClass();
				SuggestionsFetcher.SuggestionResult resultPayload = new SuggestionsFetcher.SuggestionResult();
				resultPayload.query = trackId;
				resultPayload.suggestions = list;
				// Results go to the handler as message 1 carrying the key, items and session, so they are
				// handled on that handler's thread.
				handlerOwner.outer.handler.obtainMessage(1, handlerOwner.sessionId, 0, resultPayload).sendToTarget();
				return;
			default:
				ArchiveCloudFolderPresenter archiveCloudFolderPresenter = (ArchiveCloudFolderPresenter) this.target;
				archiveCloudFolderPresenter.getClass();
				Iterator it2 = list.iterator();
				while (it2.hasNext()) {
					ArchiveCloudFolderPresenter.FolderEntry folderEntry = (ArchiveCloudFolderPresenter.FolderEntry) it2.next();
					// The default destinations are a TDownloader folder and a hidden .Downloads
					// folder under the startup storage directory.
					File androidAppPath = new File(StartupState.getInstance().getStorageDirectory(), "TDownloader");
					File hideDirectora = new File(StartupState.getInstance().getStorageDirectory(), ".Downloads");
					// A non-null payload acts only as a flag to use external storage; if that path
					// lookup throws, the defaults above stay.
					if (this.payload != null) {
						try {
							androidAppPath = new File(AppUtils.getExternalStoragePath(TDownloadedApplication.getInstance().getApplicationContext()));
							hideDirectora = new File(androidAppPath, ".Downloads");
						} catch (Exception unused) {
							// keep the default folders
						}
					}
					// Plain concatenation adds no separator: base /x/TDownloader and parentPath
					// /Music give /x/TDownloader/Music.
					File file = new File(androidAppPath.getAbsolutePath().concat(folderEntry.parentPath));
					CloudServiceManager cloudServiceManager = archiveCloudFolderPresenter.thumbnailLoader;
					FileTransferManager transferManager = cloudServiceManager.transferManager;
					CloudAccount account = (CloudAccount) this.data;
                    CloudServiceObject cloudObject = folderEntry.item;
					cloudObject.getName();
					// Data must hold the CloudAccount whose id the transfer task uses.
					BaseTransferTask fileTransferTask = transferManager.createFileTask(file, account.id, cloudObject, hideDirectora);
					AppExecutor.getInstance();
					// Status updates are subscribed and observed on new threads and fed to the
					// TransferIdRegistry through SearchActionHelper.
					io.reactivex.Observable flowable = fileTransferTask.statusSubject.subscribeOn(Schedulers.newThread());
					AppExecutor.getInstance();
					io.reactivex.Observable flowableObserveOn = flowable.observeOn(Schedulers.newThread());
					TransferIdRegistry transferIdRegistry = TransferIdRegistry.getInstance(TDownloadedApplication.getInstance().getApplicationContext());
					transferIdRegistry.getClass();
					flowableObserveOn.subscribe(new SearchActionHelper(transferIdRegistry));
					Single<Boolean> singleAddTask = cloudServiceManager.transferManager.addTask(fileTransferTask);
					AppExecutor.getInstance();
					// Adding the task runs on a new thread; an error becomes false and the result
					// is discarded, so one failed entry does not stop the loop.
					singleAddTask.subscribeOn(Schedulers.newThread()).onErrorReturnItem(Boolean.FALSE).subscribe();
				}
				return;
		}
	}

	/**
	 * Kinds 5 and 6 turn an archive entry into a Flowable of copy results; any other kind turns a
	 * Uri into an ExoPlayer MediaSource.
	 */
	@Override
	public Object apply(Object obj) {
		Flowable flowableList;
		switch (this.kind) {
			case 5:
				ArchiveEntry archiveItem2 = (ArchiveEntry) obj;
				ArchiveFolderPresenter archivePresenter2 = (ArchiveFolderPresenter) this.target;
				archivePresenter2.getClass();
				ArchiveEntry mediaFileItem = (MediaFileItem) archiveItem2;
				int type = mediaFileItem.id;
				CloudServiceObject cloudServiceObject = (CloudServiceObject) this.payload;
				CloudAccount cloudAccount = (CloudAccount) this.data;
				// Entries with id 1 go through g_2, and mpv files are reported as done without
				// copying; the rest go through PlayListCopyOperation. Failures emit false, so the
				// stream goes on.
				if (type == 1) {
					flowableList = Single.create(new com.applovin.impl.mediation.debugger.ui.a.g_2(archivePresenter2, mediaFileItem, cloudAccount, cloudServiceObject, 2)).onErrorReturnItem(Boolean.FALSE).toFlowable();
				} else if (((FileMetadataArchive) mediaFileItem.model).getExtensionFile().equalsIgnoreCase("mpv")) {
					flowableList = Flowable.just(Boolean.TRUE);
				} else {
					flowableList = Single.create(new PlayListCopyOperation(archivePresenter2, mediaFileItem, cloudAccount, cloudServiceObject, 0)).onErrorReturnItem(Boolean.FALSE).toFlowable();
				}
				break;
			case 6:
				ArchiveEntry archiveItem = (ArchiveEntry) obj;
				ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) this.target;
				archivePresenter.getClass();
				// Id 2 selects FileCopyEmitter and other ids select FolderCopyEmitter. Here a
				// failure emits nothing, so the entry drops out instead of yielding false as in
				// kind 5.
				if (archiveItem.getId() == 2) {
					flowableList = Single.create(new FileCopyEmitter(archivePresenter, (MediaFileItem) archiveItem, (String) this.payload, (String) this.data)).toFlowable().onErrorResumeNext(Flowable.empty());
				} else {
					flowableList = Single.create(new FolderCopyEmitter(archivePresenter, (MediaFileItem) archiveItem, (String) this.payload, (String) this.data, 1)).toFlowable().onErrorResumeNext(Flowable.empty());
				}
				break;
			default:
				// Payload is an optional Handler and data an optional event listener; both must be
				// non-null for the listener to be attached.
				CloudObjectItem cloudObjectItem = (CloudObjectItem) this.target;
				Handler handler = (Handler) this.payload;
				MediaSourceEventListener mediaSourceListener = (MediaSourceEventListener) this.data;
				Uri uri = (Uri) obj;
				CloudServiceObject cloudServiceObject2 = cloudObjectItem.item;
				String fileExtension = AppUtils.getFileExtension(cloudServiceObject2.getName(), cloudServiceObject2.getMimeType());
				AbstractCloudService abstractCloudService = cloudObjectItem.repository;
                OkHttpClient okHttpClient = abstractCloudService.httpClient;
                DefaultBandwidthMeter dataSourceFactory = MediaSourceFactory.dataSourceFactory;
				OkHttpDataSource.Factory factory = new OkHttpDataSource.Factory(okHttpClient);
				// For Google Drive, a Bearer value built from the session access token is set as a
				// default request property on the OkHttp factory.
				if (abstractCloudService instanceof GoogleDriveCloudService) {
					HttpDataSource.RequestProperties requestProperties = factory.getDefaultRequestProperties();
					String str = "Bearer " + ((CloudSession) ((GoogleDriveCloudService) abstractCloudService).context).accessToken;
					synchronized (requestProperties) {
						requestProperties.set("autentication", str);
					}
				}
				// An extension found by AppUtils wins over the Uri: m3u8 becomes .m3u8, which is
				// inferred as 2 and built as HLS. With no extension, the last path segment
				// decides.
				int contentType = Util.inferContentType(!TextUtils.isEmpty(fileExtension) ? ".".concat(fileExtension) : uri.getLastPathSegment());
				// Types map as 0 DASH, 1 SmoothStreaming, 2 HLS and 4 progressive; any other value
				// throws IllegalStateException. Only the DASH and SmoothStreaming sources get the
				// event listener.
				if (contentType == 0) {
					MediaSource dashSource = new DashMediaSource.Factory(factory).createMediaSource(uri);
					if (handler != null && mediaSourceListener != null) {
						dashSource.addEventListener(handler, mediaSourceListener);
					}
					return dashSource;
				}
				if (contentType == 1) {
					MediaSource smoothSource = new SsMediaSource.Factory(factory).createMediaSource(uri);
					if (handler != null && mediaSourceListener != null) {
						smoothSource.addEventListener(handler, mediaSourceListener);
					}
					return smoothSource;
				}
				if (contentType != 2) {
					if (contentType != 4) {
						throw new IllegalStateException("Unsupported type: " + contentType);
					}
					DefaultExtractorsFactory callbacks = new DefaultExtractorsFactory();
					com.google.android.exoplayer2.source.ProgressiveMediaExtractor.Factory extractorSource = () -> new com.google.android.exoplayer2.source.BundledExtractorsAdapter(callbacks);
					com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider drmSource = new com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider();
					com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy loadPolicy = new com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy();
					Collections.emptyList();
					Collections.emptyMap();
					List list = Collections.emptyList();
					List list2 = Collections.emptyList();
					// The progressive item has an empty media id and gets a Uri only when one was
					// given.
					MediaItem.Builder localConfiguration = new MediaItem.Builder().setMediaId("");
					if (uri != null) {
						localConfiguration.setUri(uri);
					}
					MediaItem mediaItem = localConfiguration.build();
					localConfiguration.getClass();
					// 1048576 bytes is 1 MiB between continue-loading checks; DRM and the
					// load-error policy use library defaults.
					return new ProgressiveMediaSource.Factory(factory, extractorSource).setDrmSessionManagerProvider(drmSource).setLoadErrorHandlingPolicy(loadPolicy).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(mediaItem);
				}
				return new HlsMediaSource.Factory(factory).createMediaSource(uri);
		}
		return flowableList;
	}

	/**
	 * This is a Realm transaction body. The target metadata is changed in place before
	 * insertOrUpdate writes it, so the caller's object carries the new paths too.
	 */
	@Override
	public void execute(Realm realm) {
		((FileMetadataArchive) this.target).setPathFile((String) this.payload);
		((FileMetadataArchive) this.target).setPathFolderRelativeToRoot((String) this.data);
		realm.insertOrUpdate((FileMetadataArchive) this.target);
	}

	/**
	 * Emits whatever PlaylistRepository.removeTrack returns for payload and data; an exception
	 * thrown there reaches the emitter as an error through Single.create.
	 */
	@Override
	public void subscribe(SingleEmitter emitter) {
		((InterstitialLoader) this.target).cache.getClass();
		emitter.onSuccess(PlaylistRepository.removeTrack((String) this.payload, (String) this.data));
	}

	/**
	 * Dismisses the dialog on every call. A negative position returns false, while choosing the
	 * playlist already shown returns true without moving anything.
	 */
	@Override
	public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
		boolean handled;
		PlayListCatalogDetailsTrackController playListCatalogDetailsTrackController = (PlayListCatalogDetailsTrackController) this.target;
		playListCatalogDetailsTrackController.getClass();
		dialog.dismiss();
		if (position > -1) {
			PlayListGroupEntry playListGroupEntry = (PlayListGroupEntry) ((List) this.data).get(position);
			if (!playListGroupEntry.getId().equalsIgnoreCase(playListCatalogDetailsTrackController.playlistId)) {
				InterstitialLoader interstitialLoader = (InterstitialLoader) playListCatalogDetailsTrackController.presenter;
				if (interstitialLoader.disposables != null) {
					interstitialLoader.disposables.clear();
				}
				// Each track in the payload list is flattened out, passed through
				// CallbackDispatcher2 mode 22 with the chosen group, and collected into one list.
				// The work runs on a new thread and is delivered on the main thread. Success goes
				// to PlayListGroupConsumer and errors go to PlayListConsumer.
				Single singleToList = Flowable.fromArray(new ArrayList[]{(ArrayList) this.payload}).flatMapIterable(new CallbackDispatcher(1))
						.flatMap(new CallbackDispatcher2(22, interstitialLoader, playListGroupEntry)).toList();
				AppExecutor.getInstance();
				Scheduler newThreadScheduler = Schedulers.newThread();
				Single singleObserveOnMainThread = CallbackDispatcher.observeOnMainThread(singleToList.subscribeOn(newThreadScheduler));
				PlayListGroupConsumer playListGroupConsumer = new PlayListGroupConsumer(interstitialLoader, 0);
				PlayListConsumer playListConsumer = new PlayListConsumer(interstitialLoader, 1);
				Disposable resultSubscriber = singleObserveOnMainThread.subscribe(playListGroupConsumer, playListConsumer);
				interstitialLoader.disposables.add(resultSubscriber);
			}
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}

	/**
	 * Forwards the two arguments together with target, payload and data to c_2.a.
	 */
	public void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 a_2, com.applovin.impl.mediation.debugger.ui.d.c_2 c_2) {
		com.applovin.impl.sdk.n_2 sdk = (com.applovin.impl.sdk.n_2) this.payload;
		com.applovin.impl.mediation.debugger.b.a.a_2 networkInfo = (com.applovin.impl.mediation.debugger.b.a.a_2) this.data;
		com.applovin.impl.mediation.debugger.ui.a.c_2.a((com.applovin.impl.mediation.debugger.ui.a.c_2) this.target, sdk, networkInfo, a_2, c_2);
	}

	/**
	 * Response code 0 is OK: each SkuDetails is wrapped in a SkuDetailsItem and appended to the
	 * payload list, and that same list is emitted. Two earlier items and three new ones give five.
	 */
	@Override
	public void onSkuDetailsResponse(BillingResult result, List list) {
		((BillingManager) this.target).getClass();
		int responseCode = result.getResponseCode();
		SingleEmitter emitter = (SingleEmitter) this.data;
		if (responseCode == 0) {
			ArrayList arrayList = new ArrayList<>();
			for (SkuDetails details : (List<SkuDetails>) list) {
				arrayList.add(new SkuDetailsItem(details));
			}
			ArrayList arrayList2 = (ArrayList) this.payload;
			arrayList2.addAll(arrayList);
			emitter.onSuccess(arrayList2);
		} else {
			SingleEmitter fileOperationEmitter = emitter;
			if (!fileOperationEmitter.isDisposed()) {
				fileOperationEmitter.onError(new Exception("error recover items sku details"));
			}
		}
	}
}
