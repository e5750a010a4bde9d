/*
 * A single callback class serves many unrelated interfaces: Rx Single and Completable sources,
 * consumers, actions, billing, activity-result and dialog listeners. The constructor stores an
 * integer type and a target object. Methods with several branches switch on type and cast target
 * to what the chosen branch needs. Methods with one job ignore type and just cast target. The
 * larger branches collect imported track paths, read bookmarks and archive records from Realm, run
 * the storage migration and merge download and transfer lists. The others forward a callback to
 * the target or call it directly.
 */
package androidx.core.view.inputmethod;

import app.consent.ErrorLogger;

import android.app.Service;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.applovin.impl.privacy.a.c_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ogury.ed.internal.ee_2;
import com.ogury.ed.internal.nq_2;
import com.smaato.sdk.core.network.Request;
import com.smaato.sdk.video.vast.buildlight.VastResult;
import com.smaato.sdk.video.vast.model.Tracking;
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmError;
import java.util.Iterator;

import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.migrationdatastorage.MigrationDataStorageActivity;
import it.ixnenex.tdownloader.model.BookmarkEntry;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.playlists.PickLocalTracksController;
import it.ixnenex.tdownloader.playlists.PickTracksMediaStorageViewController;
import it.ixnenex.tdownloader.playlists.PickTracksRemoteFolderViewController;
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController;
import it.ixnenex.tdownloader.services.ServiceForeGroundHolderTransferOperation;
import it.ixnenex.transfermanager.TransferInfo;
import it.ixnenex.transfermanager.TransferManager;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import app.download.M3U8DownloadTask;

import l3.StoreOperation;

import app.storage.StorageMigrator;

import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;

import ml.FolderPresenter;

import net.pubnative.lite.sdk.rewarded.activity.HyBidRewardedActivity;

import app.media2.InterstitialLoader;
import app.media2.PlayListGroupConsumer;
import app.media2.PlayListUpdateConsumer;
import app.media2.PlaylistPresenter;
import app.media2.PlaylistsView;

import org.json.JSONException;


import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.ads4.MigrationManager;

import app.transfers.TransferBatchUseCase;
import app.transfers.TransferWrapper;

import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import timber.log.Timber;

import app.prefs.PreferenceStore;

/**
 * One instance acts as whichever interface the caller uses, so type and target must match the
 * branch that will run. A mismatched pair fails with a ClassCastException when the target is cast.
 */
public final class a_2 implements PurchasesResponseListener, SingleOnSubscribe, ActivityResultCallback, CompletableOnSubscribe, Consumer, MaterialDialog.ListCallbackSingleChoice, BiConsumer, Action {
    /**
     * Picks the case in subscribe(SingleEmitter), accept(Object), run() and accept(Object,
     * Object). The single-purpose methods never read it, and it cannot change after construction.
     */
    public final int type;
    /**
     * Context object for every method, cast to a different class in each branch. It is the only
     * state the instance carries besides type.
     */
    public final Object target;

    public a_2(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void subscribe(CompletableEmitter completion) {
        // Rebuilds the controller's importedPaths set from its current track list, then completes.
        // It never signals an error, so subscribers always see onComplete.
        PickLocalTracksController controller = (PickLocalTracksController) this.target;
        HashSet<String> trackPaths = controller.importedPaths;
        // Clearing first drops paths of tracks that are no longer in the list. Because the target
        // is a HashSet, two tracks with the same path leave one entry.
        trackPaths.clear();
        // A null list becomes an empty one on the controller itself, so the loop below runs zero
        // times and later readers of tracks see a non-null list.
        if (controller.tracks == null) {
            controller.tracks = new ArrayList<>();
        }
        for (PlayListTrackEntry entry : controller.tracks) {
            try {
                int sourceType = entry.getSourceType();
                // Source type 2 contributes its archive path. Type 3 contributes its media storage
                // URL only when that URL is non-null. Any other type is skipped.
                if (sourceType != 2) {
                    if (sourceType != 3 || entry.getFileMediaStorage().getUrlFile() == null) {
                        continue;
                    }
                    trackPaths.add(entry.getFileMediaStorage().getUrlFile());
                    continue;
                }
                trackPaths.add(entry.getFileMetadataArchive().getPathFile());
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
        ((CompletableEmitter) completion).onComplete();
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (this.type) {
            case 10:
                RealmConfiguration configuration = (RealmConfiguration) this.target;
                Realm bookmarkRealm = null;
                try {
                    // A null configuration falls back to the application's configuration built
                    // with Boolean.FALSE. Otherwise the given configuration is opened.
                    bookmarkRealm = configuration == null
                            ? Realm.getInstance(TDownloadedApplication.getContext().getRealmConfiguration(Boolean.FALSE))
                            : Realm.getInstance(configuration);
                    ArrayList bookmarks = new ArrayList<>();
                    RealmQuery bookmarkQuery = bookmarkRealm.where(BookmarkEntry.class);
                    // Bookmarks come out ordered by title, ascending.
                    bookmarkQuery.sort("title", Sort.ASCENDING);
                    RealmResults bookmarkResults = bookmarkQuery.findAll();
                    Iterator bookmarkIterator = bookmarkResults.iterator();
                    while (bookmarkIterator.hasNext()) {
                        // copyFromRealm gives detached objects, so the emitted list stays readable
                        // after the finally block closes the Realm.
                        bookmarks.add((BookmarkEntry) bookmarkRealm.copyFromRealm((BookmarkEntry) bookmarkIterator.next()));
                    }
                    emitter.onSuccess(bookmarks);
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    // bookmarkRealm is still null when getInstance threw, and closing is skipped
                    // then. On success and on a query error the instance is closed after the
                    // emitter is called.
                    if (bookmarkRealm != null) {
                        bookmarkRealm.close();
                    }
                }
                return;
            case 13:
                StorageMigrator migrator = (StorageMigrator) this.target;
                app.billing.AnalyticsTracker analytics = migrator.analytics;
                PreferenceStore preferences = migrator.preferences;
                try {
                    // The Realm is opened and closed once while the file-moving flag is FALSE.
                    // Only after that is the flag set TRUE and the migration marked started.
                    Boolean disabled = Boolean.FALSE;
                    preferences.save(disabled, "tdownloader_db_file_moving");
                    Realm.getInstance(TDownloadedApplication.getContext().getRealmConfiguration(disabled)).close();
                    Boolean enabled = Boolean.TRUE;
                    preferences.save(enabled, "tdownloader_db_file_moving");
                    preferences.save(enabled, "tdownloader_migration_started");
                    FirebaseAnalytics firebase = analytics.firebase;
                    firebase.logEvent("migration_storage_start", new Bundle());
                    app.archive.adapter.DispatchingCallback migrationAction = new app.archive.adapter.DispatchingCallback(migrator, 19);
                    // blockingGet runs the action on the current thread and returns its Throwable,
                    // or null when it finished. Wrapping the Throwable sends it to the catch below
                    // like any other failure.
                    Throwable migrationError = Completable.fromAction(migrationAction).blockingGet();
                    if (migrationError != null) {
                        throw new Exception(migrationError);
                    }
                    String sourcePath = app.prefs.AppUtils.getDownloadDirectory();
                    // mkdir creates only this last folder, and its result is not checked. If
                    // creation fails, the paths below still point at the folder.
                    File folder = new File(TDownloadedApplication.getContext().getFilesDir(), "TDownloader");
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    String absolutePath = folder.getAbsolutePath();
                    // Files are counted and moved first, then the stored playlist track, browser
                    // download, download item and upload task paths are rewritten.
                    migrator.countFiles(sourcePath, absolutePath);
                    migrator.moveFolder(sourcePath, "", absolutePath);
                    migrator.rebasePlaylistTracks(absolutePath);
                    migrator.rebaseBrowserDownloads(absolutePath);
                    migrator.rebaseDownloadItems(absolutePath);
                    migrator.rebaseUploadTasks(absolutePath);
                    // On success the started flag is cleared and completed is set before host is
                    // told and TRUE is emitted.
                    preferences.save(disabled, "tdownloader_migration_started");
                    preferences.save(enabled, "tdownloader_migration_completed");
                    firebase.logEvent("migration_storage_end", new Bundle());
                    migrator.host.onMigrationCompleted();
                    emitter.onSuccess(enabled);
                    return;
                } catch (Exception e) {
                    Timber.e(com.applovin.impl.mediation.d.j_2.l(e,
                            new StringBuilder("Error overall migration operation not catched inside inner tasks")));
                    ErrorLogger.log("Error overall migration operation not catched inside inner tasks");
                    ErrorLogger.logException(e);
                    // The error path writes the same started/completed flags as the success path,
                    // so either outcome leaves the migration marked completed; only the analytics
                    // event and onError differ, and host is not called here.
                    preferences.save(Boolean.FALSE, "tdownloader_migration_started");
                    preferences.save(Boolean.TRUE, "tdownloader_migration_completed");
                    Bundle bundle = new Bundle();
                    analytics.firebase.logEvent("migration_storage_error", bundle);
                    emitter.onError(e);
                    return;
                }
            case 18:
                // Case 18 always emits onSuccess, never onError. A failure at any point leaves
                // whatever was collected so far, which may be an empty list.
                ArrayList archives = new ArrayList<>();
                Realm archiveRealm = null;
                try {
                    archiveRealm = Realm.getInstance(TDownloadedApplication.getContext().getRealmConfiguration(Boolean.FALSE));
                    String[] fileTypes = app.prefs.ArchiveFilters.getFileTypes();
                    RealmQuery archiveQuery = archiveRealm.where(FileMetadataArchive.class);
                    // in() matches records whose extensionFile equals any entry of fileTypes.
                    archiveQuery.in("extensionFile", fileTypes);
                    RealmResults archiveResults = archiveQuery.findAll();
                    Iterator archiveIterator = archiveResults.iterator();
                    while (archiveIterator.hasNext()) {
                        archives.add((FileMetadataArchive) archiveRealm.copyFromRealm((FileMetadataArchive) archiveIterator.next()));
                    }
                } catch (RealmError | Exception e) {
                    ErrorLogger.logException(e);
                    e.printStackTrace();
                } finally {
                    if (archiveRealm != null) {
                        // Close has its own try so that a RealmError on close is logged and
                        // onSuccess below still runs.
                        try {
                            archiveRealm.close();
                        } catch (RealmError e) {
                            ErrorLogger.logException(e);
                            e.printStackTrace();
                        }
                    }
                }
                emitter.onSuccess(archives);
                return;
            case 19:
                PickTracksMediaStorageViewController mediaController = (PickTracksMediaStorageViewController) this.target;
                ArrayList mediaTracks = new ArrayList<>();
                // Copying into a new list means the sort below never reorders the controller's own
                // tracks list.
                mediaTracks.addAll(mediaController.tracks);
                Collections.sort(mediaTracks, new sorting.TrackComparator(4));
                emitter.onSuccess(mediaTracks);
                return;
            default:
                // The default case merges download infos and transfer tasks into one sorted list
                // of TransferWrapper. Each wrapper's status tells which source it came from.
                TransferBatchUseCase useCase = (TransferBatchUseCase) this.target;
                try {
                    ArrayList wrappers = new ArrayList<>();
                    List<app.download4.DownloadInfo> downloadInfos = useCase.cloudManager.getInfos();
                    List<transfers.DropboxTransferInfo> transferTasks = useCase.localManager.getInfos();
                    for (app.download4.DownloadInfo downloadInfo : downloadInfos) {
                        try {
                            TransferWrapper downloadWrapper = new TransferWrapper();
                            // The status tags are 1 for cloud download infos, 2 for plain tasks
                            // and 4 for M3U8DownloadTask instances.
                            downloadWrapper.status = 1;
                            downloadWrapper.info = downloadInfo;
                            // Infos with a null or empty file name are left out. The same rule
                            // applies to task names below.
                            if (downloadInfo.getFileName() != null && downloadInfo.getFileName().length() > 0) {
                                wrappers.add(downloadWrapper);
                            }
                        } catch (Exception e) {
                            Timber.d("Errore elaborazione file info");
                        }
                    }
                    // Unlike the loop above, this loop has no per-item catch. An exception from a
                    // task reaches the outer catch and fails the whole Single.
                    for (transfers.DropboxTransferInfo transferTask : transferTasks) {
                        TransferWrapper taskWrapper = new TransferWrapper();
                        if (transferTask instanceof M3U8DownloadTask) {
                            taskWrapper.status = 4;
                        } else {
                            taskWrapper.status = 2;
                        }
                        taskWrapper.info = transferTask;
                        if (transferTask.getName() != null && transferTask.getName().length() > 0) {
                            wrappers.add(taskWrapper);
                        }
                    }
                    // Sorting happens after both sources are merged, so entries of all three
                    // statuses interleave by the comparator's order.
                    Collections.sort(wrappers, new h5.EntryComparator(6));
                    emitter.onSuccess(wrappers);
                } catch (Exception e) {
                    emitter.onError(e);
                }
                return;
        }
    }

    public Object execute() {
        return ((StoreOperation) this.target).perform();
    }

    public void onLoaded(ml.FolderListing.Result result) {
        FolderPresenter presenter = (FolderPresenter) this.target;
        // Once the presenter is closed, a result that arrives later is dropped. Otherwise finish()
        // runs before the callback gets the result.
        if (!presenter.closed) {
            presenter.finish();
            presenter.callback.onLoaded(result);
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.type) {
            case 7:
                ((BlockingQueue) this.target).add((VastResult) obj);
                return;
            case 20:
                PickTracksRemoteFolderViewController controller = (PickTracksRemoteFolderViewController) this.target;
                List files = (List) obj;
                // Replacing the contents of the same list object, rather than assigning a new one,
                // keeps the adapter bound to it. notifyDataSetChanged then redraws every row.
                controller.items.clear();
                controller.items.addAll(files);
                controller.adapter.notifyDataSetChanged();
                return;
            default:
                MigrationManager migrationManager = (MigrationManager) this.target;
                TransferInfo transferInfo = (TransferInfo) obj;
                // Each update is handled while holding the static MigrationManager.lock.
                // Concurrent updates therefore reach onTransferUpdate one at a time, together with
                // any other code that takes that lock.
                synchronized (MigrationManager.lock) {
                    Timber.d("consumed updload update : " + transferInfo.getTransferStatus());
                    migrationManager.onTransferUpdate(transferInfo, migrationManager.pendingTransfers);
                }
                return;
        }
    }

    public boolean test(Object obj) {
        // XOR with true negates the result. A tracking already in b gives false, and one not in b
        // gives true.
        return ((com.smaato.sdk.video.vast.tracking.b) this.target).b.contains((Tracking) obj) ^ true;
    }

    public void writeTo(OutputStream outputStream) {
        Request.a(outputStream, (byte[]) this.target);
    }

    @Override
    public void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 25:
                Service service = (ServiceForeGroundHolderTransferOperation) obj;
                // stopForeground(true) also removes the service's notification before stopSelf
                // ends the service.
                service.stopForeground(true);
                service.stopSelf();
                return;
            default:
                TDownloadedApplication application = (TDownloadedApplication) obj;
                sessions.CloudServiceManager cloudServiceManager = application.cloudServiceManager;
                // Both managers are null-checked, so whichever exists resumes its tasks. If
                // cloudServiceManager is null, its two inner managers are skipped.
                if (cloudServiceManager != null) {
                    cloudServiceManager.resolutionTransferManager.startResumeTransferTasks();
                    application.cloudServiceManager.transferManager.startResumeTransferTasks();
                }
                TransferManager transferManager = application.transferManager;
                if (transferManager != null) {
                    transferManager.startResumeTransferTasks();
                }
                return;
        }
    }

    public void onClose() {
        ((HyBidRewardedActivity) this.target).dismiss();
    }

    public void invoke(Object obj) {
        com.applovin.exoplayer2.a.a_2.I((com.applovin.exoplayer2.a.b.a_2) this.target, (com.applovin.exoplayer2.a.b) obj);
    }

    public void onPostMessage(WebView webView, WebMessageCompat webMessageCompat, Uri uri, boolean z3, JavaScriptReplyProxy javaScriptReplyProxy)
            throws JSONException {
        ((WebViewBridgeInterface) this.target).onHandleInvocation(webView, webMessageCompat, uri, z3, javaScriptReplyProxy);
    }

    public void onNewEvent(String str, String str2, long j2) {
        ee_2.b((nq_2) this.target, str, str2, j2);
    }

    public long timeUsToTargetTime(long j2) {
        return ((com.applovin.exoplayer2.e.p_2) this.target).an(j2);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        app.billing.BillingManager billingManager = (app.billing.BillingManager) this.target;
        // Response code 0 is BillingResponseCode.OK. Both a failed query and an empty list pass
        // null to processPurchases, so it never receives an empty list from here.
        if (billingResult.getResponseCode() != 0) {
            Object[] args = new Object[0];
            Timber.log(4, null, "queryPurchases: null purchase result", args);
            billingManager.processPurchases(null);
        } else if (list.size() == 0) {
            Object[] args = new Object[0];
            Timber.log(4, null, "queryPurchases: null purchase list", args);
            billingManager.processPurchases(null);
        } else {
            billingManager.processPurchases(list);
        }
    }

    public void onFlowCompleted(com.applovin.impl.privacy.a.a_2 flowResult) {
        c_2.e((c_2) this.target, flowResult);
    }

    @Override
    public void onActivityResult(Object obj) {
        MigrationDataStorageActivity activity = (MigrationDataStorageActivity) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK. A cancelled or other result leaves the storage state as it
        // was.
        if (activityResult.getResultCode() == -1) {
            activity.refreshStorageState();
        }
    }

    @Override
    public void accept(Object obj, Object obj2) {
        int i = this.type;
        Object obj3 = this.target;
        switch (i) {
            case 22:
                PlaylistPresenter presenter = (PlaylistPresenter) obj3;
                PlayListGroupEntry groupEntry = (PlayListGroupEntry) obj;
                Throwable throwable = (Throwable) obj2;
                // Dialogs are closed first on every outcome. An error then reopens the create
                // dialog, and success opens the new group. Each view call checks getView() for
                // null on its own.
                if (presenter.getView() != null) {
                    ((PlaylistsView) presenter.getView()).closeDialogs();
                }
                if (throwable != null) {
                    if (presenter.getView() != null) {
                        ((PlaylistsView) presenter.getView()).showCreateDialog();
                    }
                } else if (presenter.getView() != null) {
                    ((PlaylistsView) presenter.getView()).showPlaylistOpened(groupEntry);
                }
                return;
            default:
                settings.SettingsPresenter settingsPresenter = (settings.SettingsPresenter) obj3;
                Boolean isChecked = (Boolean) obj;
                Throwable it = (Throwable) obj2;
                // onRefresh runs whatever value and throwable arrive.
                if (settingsPresenter.getView() != null) {
                    ((settings.SettingsView) settingsPresenter.getView()).onRefresh();
                }
                return;
        }
    }

    @Override
    public boolean onSelection(MaterialDialog appDialog, View itemView, int i, CharSequence text) {
        PlayListCatalogDetailsTrackController controller = (PlayListCatalogDetailsTrackController) this.target;
        // -1 leaves the current order untouched
        if (i != -1) {
            InterstitialLoader presenter = (InterstitialLoader) controller.getPresenter();
            String playlistId = controller.playlistId;
            // Example: i = 1 sorts DESCENDING, while i = 0 or any other index sorts ASCENDING.
            Sort sort = i == 1 ? Sort.DESCENDING : Sort.ASCENDING;
            app.dispatch2.SortTracksSource source = new app.dispatch2.SortTracksSource(presenter, playlistId, sort, 9);
            Single single = Single.create(source);
            app.prefs.AppExecutor.getInstance();
            // The sort runs on the io scheduler and its result is observed on the main thread.
            // The view hears of the subscription on the main thread, as views must be touched there.
            Disposable disposable = app.prefs.AppExecutor.observeOnMainThread(single.subscribeOn(Schedulers.io()))
                    .doOnSubscribe(new PlayListUpdateConsumer(presenter, 1))
                    .subscribe((BiConsumer) new PlayListGroupConsumer(presenter, 2));
            // Keeping the disposable in the presenter's set lets the presenter cancel the pending
            // sort along with its other subscriptions.
            presenter.disposables.add(disposable);
        }
        // Returning true lets the dialog accept the chosen item, including the -1 case where
        // nothing is sorted.
        return true;
    }
}
