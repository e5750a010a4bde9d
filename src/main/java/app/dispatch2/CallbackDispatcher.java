/*
 * Bundles several unrelated callbacks behind one class: storing transport events in SQLite,
 * updating and filling Realm playlists, handling playlist and archive selection dialogs, queuing
 * cloud-folder downloads and forwarding ad feedback and debugger events to SDK helpers. Each
 * instance carries four slots fixed at construction, and whichever interface method is invoked
 * decides how they are cast. An instance built for one callback fails with ClassCastException if
 * used as another. Several paths create BaseTransferTasks through the transfer manager and observe
 * their status subjects on background schedulers.
 */
package app.dispatch2;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import app.archivesearch.TransferUpdateObserver;
import app.billing.TaskCallback;

import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerCreator;

import com.afollestad.materialdialogs.MaterialDialog;

import transport.TransportContext;
import transport.TransportEvent;

import app.archivesearch.ArchiveSearchPresenter;
import app.archivesearch.CloudSearchPresenter;
import app.archivesearch.CloudSearchView;
import app.archivesearch.SearchActionHelper;
import app.archivesearch.TransferCompletionListener;
import app.ads4.StartupState;
import app.download.BaseTransferTask;
import it.ixnenex.transfermanager.TransferTask;
import app.download4.TransferIdRegistry;
import app.media2.InterstitialLoader;
import app.media2.PlaylistRepository;
import app.media2.ViewConsumer;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import app.prefs.DownloadRxFactory;
import app.prefs.FileNameHelper;
import app.dispatch.MultiTaskHandler;
import priority.PriorityMapping;
import io.reactivex.schedulers.Schedulers;

import sessions.CloudServiceManager;

import io.reactivex.SingleEmitter;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.advancedsearch.ArchiveLocalSearchAdvancedViewController;
import it.ixnenex.tdownloader.archive.ArchiveCloudFolderPresenter;
import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.CloudArchiveItem;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.model.PlaylistTrackMetadataCloudObject;
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import eventstore.EventStore;
import eventstore.EventStoreConfig;

import events.DroppedEvent;


import net.pubnative.lite.sdk.banner.presenter.VastAdPresenter;
import net.pubnative.lite.sdk.contentinfo.AdFeedbackFormHelper;
import net.pubnative.lite.sdk.contentinfo.AdFeedbackView;
import net.pubnative.lite.sdk.models.NativeAd;
import net.pubnative.lite.sdk.utils.URLValidator;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import account.CloudAccount;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

/**
 * A single holder for many callback interfaces. mode picks the branch in accept, subscribe, onSelection and
 * isValidURL. The meaning of owner, argument and extra depends on the mode, and apply,
 * onActivityCreated, run and subscribe ignore mode entirely.
 */
public final class CallbackDispatcher implements Consumer, MaterialDialog.ListCallbackSingleChoice, SingleOnSubscribe, Action, CompletableOnSubscribe {
    /**
     * accept uses 0, 2 and a default; subscribe(SingleEmitter) uses 9 and a default; onSelection
     * uses 8 and a default; isValidURL uses 5, 6 and a default. Any other value falls into the
     * default branch rather than failing.
     */
    public final int mode;
    /**
     * argument, extra and owner are untyped; each branch casts them itself, so a wrong type only
     * shows up as a ClassCastException when the callback runs.
     */
    public final Object argument;
    public final Object extra;
    public final Object owner;

    public CallbackDispatcher(final Object owner, final Object argument, final Object extra, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Fixes mode 2 and puts the creator, logger and consumer in the slots that accept's case 2
     * casts them from.
     */
    public CallbackDispatcher(final VastVideoPlayerCreator vastVideoPlayerCreator, final Logger logger, final NonNullConsumer nonNullConsumer) {
        this.mode = 2;
        this.owner = vastVideoPlayerCreator;
        this.extra = logger;
        this.argument = nonNullConsumer;
    }

    @Override
    public final void accept(final Object obj) throws Exception {
        switch (this.mode) {
            case 0:
                // Mode 0 hands the builder, consumer, logger and incoming ParseResult to
                // VastTreeBuilder.b with no further work here.
                VastTreeBuilder.b((VastTreeBuilder)this.owner, (NonNullConsumer)this.argument, (Logger)this.extra, (ParseResult)obj);
                return;
            case 2:
                VastVideoPlayerCreator.a((VastVideoPlayerCreator)this.owner, (Logger)this.extra, (NonNullConsumer)
                        this.argument, (Either)obj);
                return;
            default: {
                // Default branch: obj must be a List of FolderEntry, owner the
                // ArchiveCloudFolderPresenter and extra the CloudAccount; argument only acts as a
                // null or non-null switch for external storage.
                List<ArchiveCloudFolderPresenter.FolderEntry> files = (List) obj;

                ArchiveCloudFolderPresenter presenter = (ArchiveCloudFolderPresenter) this.owner;
                CloudAccount account = (CloudAccount) this.extra;
                Log.d("archivepresenter", "size " + files.size());

                for (ArchiveCloudFolderPresenter.FolderEntry nfile : files) {
                    // The folders are recomputed for each entry, defaulting to TDownloader as the
                    // root and .Downloads as the working folder under StartupState's storage
                    // directory.
                    File archiveRootFolder = new File(
                            StartupState.getInstance().getStorageDirectory(), "TDownloader");

                    File downloadWorkingFolder;

                    downloadWorkingFolder = new File(
                            StartupState.getInstance().getStorageDirectory(), ".Downloads");
                    if ((String) this.argument != null) {
                        // Falls back to the default folders when the external storage path is unavailable
                        try {
                            archiveRootFolder = new File(
                                    AppUtils.getExternalStoragePath(TDownloadedApplication.getInstance().getApplicationContext()));

                            downloadWorkingFolder = new File(archiveRootFolder, ".Downloads");
                        } catch (Exception ignored) {
                        }
                    }

                    // parentPath is appended as raw text, so it must begin with a separator: root
                    // /x/TDownloader plus /Music/a.mp3 gives /x/TDownloader/Music/a.mp3, while
                    // Music/a.mp3 would give /x/TDownloaderMusic/a.mp3, which the containment
                    // check rejects.
                    String filePathName = archiveRootFolder.getAbsolutePath().concat(nfile.parentPath);

                    File downloadFile = new File(filePathName);
                    // An entry whose resolved path leaves the archive root, for example through ..
                    // segments, is logged and skipped, and the loop goes on with the next entry.
                    if (!isWithinFolder(archiveRootFolder, downloadFile)) {
                        Log.d("archivepresenter", "skipping entry outside archive folder");
                        continue;
                    }

                    CloudServiceManager m = presenter.thumbnailLoader;
                    CloudServiceObject cloudFile = nfile.item;
                    cloudFile.getName();

                    // The task is created with the target file, the account id, the cloud object
                    // and the working folder.
                    BaseTransferTask task = m.transferManager.createFileTask(downloadFile, account.id, cloudFile, downloadWorkingFolder);
                    // Status updates are subscribed on the io scheduler and fed to a
                    // SearchActionHelper built on the TransferIdRegistry, before the task is
                    // queued.
                    Observable downloadFlowable = task.statusSubject.subscribeOn(Schedulers.io());
                    AppExecutor.getInstance();
                    downloadFlowable = downloadFlowable.observeOn(Schedulers.io());
                    downloadFlowable.subscribe(new SearchActionHelper(TransferIdRegistry.getInstance(TDownloadedApplication.getInstance().getApplicationContext())));

                    // Queuing runs on io, and an error from addTask is turned into FALSE; the
                    // result is not inspected, so the loop never waits on or reacts to the
                    // outcome.
                    Single<Boolean> addTask = m.transferManager.addTask(task);
                    AppExecutor.getInstance();
                    addTask.subscribeOn(Schedulers.io())
                            .onErrorReturnItem(Boolean.FALSE)
                            .subscribe();
                }
                return;
            }
        }
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links, and appends a separator to
     * the folder so /s/TDownloaderX/f is not taken as inside /s/TDownloader. The folder itself
     * lacks the trailing separator and so counts as outside, and an IOException during resolution
     * also yields false.
     */
    private static boolean isWithinFolder(final File folder, final File file) {
        try {
            String folderPath = folder.getCanonicalPath();
            if (!folderPath.endsWith(File.separator)) {
                folderPath = folderPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Stores a TransportEvent in the SQLite database passed in and returns the new events row id,
     * or -1 when the store is full. owner must be the EventStore, argument the TransportEvent and
     * extra its TransportContext; mode is ignored.
     */
    public final Object apply(final Object o) {
        final SQLiteDatabase database = (SQLiteDatabase) o;
        final EventStore eventStore = (EventStore) this.owner;
        // Current size is page_size times page_count, read through the EventStore's own database
        // handle: for example 4096-byte pages times 250 pages is 1,024,000 bytes.
        final long pageCount = eventStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
        final long storageSize = eventStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
        final EventStoreConfig config = eventStore.config;
        final long maxStorageSize = config.getMaxStorageSize();
        final TransportEvent event = (TransportEvent) this.argument;
        Long result;
        // The event is dropped when the database is already full
        if (storageSize >= maxStorageSize) {
            // Exactly one dropped event is counted against the event's transport name, and no rows
            // are written.
            eventStore.recordDroppedEvents(1L, DroppedEvent.Reason.CACHE_FULL, event.getTransportName());
            result = -1L;
        } else {
            final TransportContext transportContext = (TransportContext) this.extra;
            // An existing context row is reused; otherwise a new one is inserted with
            // next_request_ms 0 and the mapped priority value.
            final Long existingContextId = EventStore.getTransportContextId(database, transportContext);
            long contextId;
            if (existingContextId != null) {
                contextId = existingContextId;
            } else {
                final ContentValues contextValues = new ContentValues();
                contextValues.put("backend_name", transportContext.getBackendName());
                contextValues.put("priority", Integer.valueOf(PriorityMapping.priorityToValue(transportContext.getPriority())));
                contextValues.put("next_request_ms", Integer.valueOf(0));
                if (transportContext.getExtras() != null) {
                    // Extras are stored Base64-encoded with default flags, and the column is left
                    // unset when there are none.
                    contextValues.put("extras", Base64.encodeToString(transportContext.getExtras(), 0));
                }
                contextId = database.insert("transport_contexts", null, contextValues);
            }
            final int maxBlobSize = config.getMaxBlobSize();
            final byte[] payload = event.getEncodedPayload().bytes;
            // A payload exactly maxBlobSize bytes long still counts as inline.
            final boolean inline = payload.length <= maxBlobSize;
            final ContentValues eventValues = new ContentValues();
            eventValues.put("context_id", Long.valueOf(contextId));
            eventValues.put("transport_name", event.getTransportName());
            eventValues.put("timestamp_ms", Long.valueOf(event.getEventMillis()));
            eventValues.put("uptime_ms", Long.valueOf(event.getUptimeMillis()));
            eventValues.put("payload_encoding", event.getEncodedPayload().encoding.name);
            eventValues.put("code", event.getCode());
            eventValues.put("num_attempts", Integer.valueOf(0));
            eventValues.put("inline", Boolean.valueOf(inline));
            // A non-inline event keeps an empty payload in its events row, and its bytes live only
            // in event_payloads.
            eventValues.put("payload", inline ? payload : new byte[0]);
            final long eventId = database.insert("events", null, eventValues);
            // Payloads larger than the row limit are stored in numbered chunks
            if (!inline) {
                // Example: a 2,500-byte payload with maxBlobSize 1,000 gives ceil(2.5) = 3 chunks,
                // with sequence_num 1, 2 and 3 holding bytes 0 to 999, 1000 to 1999 and 2000 to
                // 2499.
                final int chunkCount = (int) Math.ceil((double) payload.length / maxBlobSize);
                for (int chunk = 1; chunk <= chunkCount; chunk++) {
                    final byte[] bytes = Arrays.copyOfRange(payload, (chunk - 1) * maxBlobSize, Math.min(chunk * maxBlobSize, payload.length));
                    final ContentValues chunkValues = new ContentValues();
                    chunkValues.put("event_id", Long.valueOf(eventId));
                    chunkValues.put("sequence_num", Integer.valueOf(chunk));
                    chunkValues.put("bytes", bytes);
                    database.insert("event_payloads", null, chunkValues);
                }
            }
            // Each metadata entry becomes one event_metadata row keyed by the event id; keys and
            // values are cast to String.
            for (Map.Entry entry : Collections.unmodifiableMap(event.getMetadata()).entrySet()) {
                final ContentValues metadataValues = new ContentValues();
                metadataValues.put("event_id", Long.valueOf(eventId));
                metadataValues.put("name", (String) entry.getKey());
                metadataValues.put("value", (String) entry.getValue());
                database.insert("event_metadata", null, metadataValues);
            }
            result = eventId;
        }
        return result;
    }


    @Override
    public final void subscribe(final SingleEmitter fileOperationEmitter) {
        switch (this.mode) {
            case 9: {
                // argument is the playlist id and extra the Sort handed to the transaction
                // handler.
                final String playlistId = (String) this.argument;
                final Sort entries = (Sort) this.extra;
                Realm m1 = null;
                PlayListGroupEntry playListGroupEntry;
                try {
                    try {
                        m1 = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE));
                        final RealmQuery query = m1.where(PlayListGroupEntry.class);
                        // The id match is case-sensitive, unlike the playlist comparison in onSelection.
                        query.equalTo("id", playlistId, Case.SENSITIVE);
                        final PlayListGroupEntry playlistGroupEntry = (PlayListGroupEntry) query.findFirst();
                        // The transaction runs MultiTaskHandler in mode 17 on the found group with
                        // the Sort, and the group is then queried again so the emitted value
                        // reflects the committed state.
                        m1.executeTransaction(new MultiTaskHandler(17, playlistGroupEntry, entries));
                        final RealmQuery query2 = m1.where(PlayListGroupEntry.class);
                        query2.equalTo("id", playlistId, Case.SENSITIVE);
                        // copyFromRealm detaches the object, so it stays readable after the Realm
                        // is closed below.
                        playListGroupEntry = (PlayListGroupEntry) m1.copyFromRealm((PlayListGroupEntry) query2.findFirst());
                    }
                    catch (Exception ex) {
                        // Errors are printed and rethrown, so onSuccess is skipped and the
                        // exception leaves subscribe, which Single.create reports as an error.
                        ex.printStackTrace();
                        throw ex;
                    }
                }
                finally {
                    // The Realm instance is closed on both success and failure; m1 stays null only
                    // if getInstance itself threw.
                    if (m1 != null) {
                        m1.close();
                    }
                }
                // Emission happens after the Realm is closed, using the detached copy.
                fileOperationEmitter.onSuccess(playListGroupEntry);
                break;
            }
            default: {
                // owner is the CloudServiceObject, argument the CloudAccount and extra the target
                // PlayListGroupEntry.
                final PlaylistTrackMetadataCloudObject fileCloudMetadata = new PlaylistTrackMetadataCloudObject();
                final CloudServiceObject cloudServiceObject = (CloudServiceObject)this.owner;
                fileCloudMetadata.setCloudMimeType(cloudServiceObject.getMimeType());
                fileCloudMetadata.setIdCloudFile(cloudServiceObject.getId());
                fileCloudMetadata.setPathCloudObject(cloudServiceObject.getPath());
                fileCloudMetadata.setUrlStreamFileCloud(cloudServiceObject.getUrlShowOrStream());
                final CloudAccount cloudAccount = (CloudAccount)this.argument;
                fileCloudMetadata.setAccountCloudName(cloudAccount.id);
                fileCloudMetadata.setCloudType(cloudAccount.serviceType);

                fileCloudMetadata.setUrlThumbFileCloud(cloudServiceObject.getUrlThumbFile());

                final PlayListTrackEntry playListTrackEntry = new PlayListTrackEntry();
                // Each call makes a new track with a random UUID, so adding the same cloud file
                // twice gives two distinct tracks.
                playListTrackEntry.setId(UUID.randomUUID().toString());
                playListTrackEntry.setSourceType(1);
                playListTrackEntry.setFileCloudMetadata(fileCloudMetadata);
                playListTrackEntry.setTitleTrack(cloudServiceObject.getName());
                PlaylistRepository.getInstance();
                final String id = ((PlayListGroupEntry)this.extra).getId();
                // The value emitted is whatever PlaylistRepository.addTrack returns for the group
                // id, the new track and a null third argument.
                fileOperationEmitter.onSuccess(PlaylistRepository.addTrack(id, playListTrackEntry, null));
                break;
            }
        }
    }

    // Listener Dialog
    @Override
    public final boolean onSelection(MaterialDialog appDialog, View itemView, final int n, CharSequence text) {
        // n is the chosen index into the List held in argument, and a negative index returns false
        // without doing anything in both branches. owner is the controller; extra is the track in
        // mode 8 and the ArchiveEntry otherwise.
        switch (this.mode) {
            case 8: {
                final PlayListCatalogDetailsTrackController playListCatalogDetailsTrackController = (PlayListCatalogDetailsTrackController)this.owner;
                boolean b;
                // Choosing the playlist already shown, compared case-insensitively by id, still
                // returns true but starts no work.
                if (n > -1) {
                    final PlayListGroupEntry playListGroupEntry = (PlayListGroupEntry)((List)this.argument).get(n);
                    if (!playListGroupEntry.getId().equalsIgnoreCase(playListCatalogDetailsTrackController.playlistId)) {
                        // The controller's presenter must be an InterstitialLoader, and progress
                        // is shown only while its view is attached.
                        final InterstitialLoader interstitialLoader = (InterstitialLoader) playListCatalogDetailsTrackController.presenter;
                        if (interstitialLoader.getView() != null) {
                            interstitialLoader.getView().showProgress();
                        }
                        final String id = playListGroupEntry.getId();
                        // The Single's source is built from the loader, the track in extra and the
                        // destination playlist id, with mode value 11.
                        final com.applovin.exoplayer2.a.x_2 source = new com.applovin.exoplayer2.a.x_2(interstitialLoader,
                                (PlayListTrackEntry)this.extra, id, 11);
                        final Single fileOperationObservable = Single.create(source);
                        AppExecutor.getInstance();
                        // Work runs on a new thread and results arrive on the main thread at a
                        // ViewConsumer in mode 2; the Disposable is added to the loader's
                        // disposables.
                        final Single observed = AppExecutor.observeOnMainThread(fileOperationObservable.subscribeOn(Schedulers.newThread()));
                        final ViewConsumer viewConsumer = new ViewConsumer(interstitialLoader, 2);
                        final Disposable observer = observed.subscribe(viewConsumer);
                        interstitialLoader.disposables.add(observer);
                    }
                    b = true;
                }
                else {
                    b= false;
                }
                return b;
            }
            default: {
                final ArchiveLocalSearchAdvancedViewController archiveLocalSearchAdvancedViewController = (ArchiveLocalSearchAdvancedViewController)this.owner;
                boolean b2;
                if (n < 0) {
                    b2 = false;
                }
                else {
                    // Default mode: the chosen playlist and the ArchiveEntry's FileMetadataArchive
                    // go to DownloadRxFactory, and the Boolean result reaches a TaskCallback in
                    // mode 29 on the main thread; true is returned as soon as the work is started.
                    final PlayListGroupEntry playListGroupEntry2 = (PlayListGroupEntry)((List)this.argument).get(n);
                    final ArchiveSearchPresenter archiveSearchPresenter = (ArchiveSearchPresenter)archiveLocalSearchAdvancedViewController.presenter;
                    final ArchiveEntry archiveItem = (ArchiveEntry)this.extra;
                    final FileMetadataArchive m = (FileMetadataArchive) archiveItem.getModel();
                    final Single<Boolean> single = DownloadRxFactory.createArchiveObservable(m, playListGroupEntry2);
                    AppExecutor.getInstance();
                    AppExecutor.observeOnMainThread(single.subscribeOn(Schedulers.newThread())).subscribe((Consumer) new TaskCallback(archiveSearchPresenter, 29));
                    b2=true;
                }
                return b2;
            }
        }
    }

    /**
     * Ignores mode; owner, argument and extra are cast to ad-debugger types and passed on with the
     * created activity, which must be a MaxDebuggerAdUnitDetailActivity or the cast throws.
     */
    public final void onActivityCreated(Activity activity) {
        com.applovin.impl.sdk.n_2 sdk = (com.applovin.impl.sdk.n_2) this.extra;
        MaxDebuggerAdUnitDetailActivity maxDebuggerAdUnitDetailActivity = (MaxDebuggerAdUnitDetailActivity) activity;
        com.applovin.impl.mediation.debugger.ui.a.c_2.b((com.applovin.impl.mediation.debugger.b.a.a_2) this.owner,
                (com.applovin.impl.mediation.debugger.ui.d.a_2) this.argument, sdk, maxDebuggerAdUnitDetailActivity);
    }

    /**
     * Receives a URL validation outcome as z and forwards it with owner, argument and extra: mode
     * 5 to VastAdPresenter, 6 to AdFeedbackView with an Activity, and any other mode to NativeAd.
     * extra is a String in every branch.
     */
    public final void isValidURL(boolean z) {
        switch (this.mode) {
            case 5: {
                AdFeedbackFormHelper adFeedbackFormHelper = (AdFeedbackFormHelper) this.argument;
                VastAdPresenter.a((VastAdPresenter) this.owner, adFeedbackFormHelper, (String) this.extra, z);
                return;
            }
            case 6: {
                Activity activity = (Activity) this.argument;
                AdFeedbackView.a((AdFeedbackView) this.owner, activity, (String) this.extra, z);
                return;
            }
            default: {
                AdFeedbackFormHelper adFeedbackFormHelper2 = (AdFeedbackFormHelper) this.argument;
                NativeAd.a((NativeAd) this.owner, adFeedbackFormHelper2, (String) this.extra, z);
                return;
            }
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                // owner is a TransferCompletionListener whose listener's outer object must be a
                // CloudSearchPresenter; argument is the downloaded File and extra the String shown
                // with it.
                TransferCompletionListener l = (TransferCompletionListener) this.owner;
                TransferUpdateObserver consumer = l.listener;
                CloudSearchPresenter presenter = (CloudSearchPresenter) consumer.outer;
                // The searching flag is cleared whether or not a view is attached; dismissing
                // dialogs and showing the file happen only with an attached view.
                presenter.searching = false;
                if (presenter.getView() != null) {
                    ((CloudSearchView) ((MvpBasePresenter) consumer.outer).getView()).dismissDialogs();
                    ((CloudSearchView) ((MvpBasePresenter) consumer.outer).getView()).showDownloadedFile((File) this.argument, (String) this.extra);
                }
                break;
            }
        }
    }


    @Override
    public final void subscribe(final CompletableEmitter completion) throws Exception {
        switch (this.mode) {
            default: {
                // Ignores mode: owner is the CloudArchiveItem, argument the CloudAccount and extra
                // the Consumer for status updates.
                final CloudArchiveItem cloudArchiveItem = (CloudArchiveItem)this.owner;
                final File archiveRootFolder = new File(
                        StartupState.getInstance().getStorageDirectory(), "TDownloader");

                // The working folder is created up front with any missing parents, and the mkdirs
                // result is not checked.
                File workingDownloadFolder = new File(archiveRootFolder, ".Downloads");

                if (!workingDownloadFolder.exists()) {
                    workingDownloadFolder.mkdirs();
                }
                // Finished files go to TDownloader/Downloads, which is separate from the
                // .Downloads working folder.
                final String path = archiveRootFolder.getAbsolutePath().concat(File.separator).concat("Downloads");

                File file = new File(path);
                String name = ((CloudServiceObject) cloudArchiveItem.model).getName();
                // When the cloud name has no extension and the item's title is non-empty, the
                // title is appended as one: name song with title mp3 becomes song.mp3.
                if (!FileNameHelper.hasExtension(((CloudServiceObject) cloudArchiveItem.model).getName()) && cloudArchiveItem.title != null && cloudArchiveItem.title.length() > 0) {
                    name = name.concat(".").concat(cloudArchiveItem.title);
                }
                final int index = name.indexOf(".");
                final File file2 = new File(path, name);
                // If that name already exists in Downloads, a timestamp is inserted before the
                // first dot, so song.mp3 becomes song_<millis>.mp3 and a.tar.gz becomes
                // a_<millis>.tar.gz; a name without a dot gets the millis appended with no
                // underscore.
                if (file2.exists()) {
                    if (index != -1) {
                        name = name.substring(0, index).concat("_").concat(String.valueOf(System.currentTimeMillis())).concat(name.substring(index));
                    }
                    else {
                        name = name.concat(String.valueOf(System.currentTimeMillis()));
                    }
                }

                final CloudServiceManager h = CloudServiceManager.getInstance(TDownloadedApplication.getInstance().getApplicationContext());
                // The task is created with the Downloads folder file, the account id, the cloud
                // object and the working folder.
                final BaseTransferTask task = h.transferManager.createFileTask(file, ((CloudAccount) this.argument).id, (CloudServiceObject) cloudArchiveItem.model, workingDownloadFolder);
                Observable flowable = task.statusSubject.subscribeOn(Schedulers.newThread());
                AppExecutor.getInstance();
                flowable= flowable.observeOn(Schedulers.newThread());
                // Status updates reach the Consumer in extra on a new thread, and the subscription
                // is made before resume() starts the task.
                flowable.subscribe((Consumer) this.extra);
                task.resume();
                // Completes right after resume() returns, so completion signals that the transfer
                // was started, not that it finished.
                completion.onComplete();
            }
        }
    }
}
