/*
 * Bundles many unrelated callbacks into one class: each interface method casts target to the type
 * it expects and acts on it, and apply, subscribe, onSelection, run and accept(Object) also branch
 * on kind to pick a behavior. A caller has to pair each target with the kind and interface it will
 * be used through, since a mismatched pair fails with a ClassCastException only when the callback
 * fires. The callbacks cover archive and playlist presenters, native ad loading, a referral check,
 * Realm writes and a Realm storage migration.
 */
package app.archive.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import app.ads.AdDispatcher;
import app.billing.AnalyticsTracker;
import app.billing.BillingManager;
import app.billing.ReferralLinkBuilder;
import app.billing.TaskCallback;
import app.callbacks.CallbackDispatcher;
import app.consent.ErrorLogger;
import app.media2.DisposablePresenter;
import app.media2.FileItemState;
import app.media2.PlaylistPresenter;
import app.nativeads.AdEntry;
import app.nativeads.AdPlacer;
import app.nativeads.NativeAd;
import app.nativeads.NativeAdLoader;
import app.nativeads.PlacementTable;
import app.nativeads.PlacerSourceListener;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import app.prefs.DownloadRxFactory;
import app.prefs.FileOpenHelper;
import app.prefs.PreferenceStore;
import app.storage.StorageMigrator;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.network.interceptors.LoggingInterceptor;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;

import components.ComponentContainer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function1;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.archive.ArchiveCloudFolderPresenter;
import it.ixnenex.tdownloader.archive.ArchiveDialogAction;
import it.ixnenex.tdownloader.archive.ArchiveFilesPresenter;
import it.ixnenex.tdownloader.archive.ArchiveInnerFolderViewController;
import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.ArchiveFolderPresenter;
import it.ixnenex.tdownloader.archive.ArchiveRootFilesViewController;
import it.ixnenex.tdownloader.archive.ArchiveView;
import it.ixnenex.tdownloader.archive.ArchiveViewController;
import it.ixnenex.tdownloader.archive.MediaFileItem;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.playlists.PickTracksArchiveAppController;
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewController;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;


import net.pubnative.lite.sdk.DeviceInfo;
import net.pubnative.lite.sdk.api.RequestManager;
import net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity;
import net.pubnative.lite.sdk.interstitial.activity.HyBidInterstitialActivity;
import net.pubnative.lite.sdk.models.AdRequest;

import reactive.observers.ReactiveWrapper;

import scheduling.JobRunner;

import sorting.ItemComparator;

import timber.log.Timber;

public final class DispatchingCallback implements ActivityResultCallback, SingleOnSubscribe, OnCompleteListener, Action, Consumer, MaterialDialog.SingleButtonCallback, MaterialDialog.ListCallbackSingleChoice, Function, BiConsumer, app.nativeads.NativeAdRequest.Listener, Realm.Transaction {
    /**
     * Selects the branch in the switching methods; values not matched there fall to each switch's
     * default branch, and methods without a switch ignore it.
     */
    public final int kind;
    /**
     * The object every callback acts on; its expected type differs per method and per kind.
     */
    public final Object target;

    public DispatchingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs the stored dialog action whichever dialog button was pressed, since which is not read.
     */
    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        ((ArchiveDialogAction) this.target).perform();
    }

    /**
     * Completion handler for an image load: loading is cleared before the view check so it resets
     * even when no view is attached, and an error shows the normal content instead of the images.
     */
    @Override
    public final void accept(Object result, Object error) {
        List images = (List) result;
        Throwable err = (Throwable) error;
        ArchiveFilesPresenter presenter = (ArchiveFilesPresenter) this.target;
        presenter.loading = false;
        if (presenter.getView() != null) {
            presenter.getView().closeDialogs();
            if (err != null) {
                presenter.getView().showContent();
            } else {
                ((ArchiveView) presenter.getView()).showImages(images);
            }
        }
    }

    @Override
    public final Object apply(Object input) {
        switch (this.kind) {
            case 14:
                // Kind 14 keeps items whose name starts with the search query, ignoring case with
                // the default locale: query "ca" keeps "Cat.mp3" but not "Scat.mp3".
                List items = (List) input;
                ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) this.target;
                archivePresenter.getClass();
                ArrayList itemsFiltered = new ArrayList();
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    MediaFileItem item = (MediaFileItem) iterator.next();
                    if (item.name.toLowerCase().startsWith(archivePresenter.searchQuery.toLowerCase())) {
                        itemsFiltered.add(item);
                    }
                }
                return itemsFiltered;
            case 15:
                // Kind 15 turns one archive entry into an observable built from its file metadata
                // and the target playlist group.
                return DownloadRxFactory.createArchiveObservable((FileMetadataArchive) ((ArchiveEntry) input).getModel(), (PlayListGroupEntry) this.target).toObservable();
            case 26:
                List<FileMetadataArchive> playlistFiles = (List) input;
                DisposablePresenter disposablePresenter = (DisposablePresenter) this.target;
                disposablePresenter.getClass();
                List<FileItemState> tempAdapterList = new ArrayList<>();
                for (FileMetadataArchive metadata : playlistFiles) {
                    File file = new File(metadata.getPathFile());
                    // Entries whose file no longer exists on disk are silently dropped, as are
                    // FLAC entries.
                    if (file.exists()) {
                        // Each kept file becomes a row carrying its metadata and name as label;
                        // the list is sorted with ItemComparator(2) before being returned.
                        FileItemState adapterItem = new FileItemState();
                        adapterItem.progress = 2;
                        adapterItem.archive = metadata;
                        metadata.getSizeFile();
                        adapterItem.label = metadata.getNameFile();
                        metadata.getLastModified();
                        String ext = metadata.getExtensionFile();
                        if (!AppUtils.isFlac(ext)) {
                            tempAdapterList.add(adapterItem);
                        }
                    }
                }
                Collections.sort(tempAdapterList, new ItemComparator(2));
                return tempAdapterList;
            default:
                // The default branch sorts the incoming playlist list in place by name and returns
                // that same list.
                List playlists = (List) input;
                ((PlaylistPresenter) this.target).getClass();
                Collections.sort(playlists, new app.media2.PlaylistNameComparator());
                return playlists;
        }
    }

    @Override
    public final void execute(Realm realm) {
        Object track = this.target;
        // Inserts the track, or overwrites the stored object with the same primary key, with no
        // import flags; it must run inside a Realm write transaction.
        realm.copyToRealmOrUpdate((PlayListTrackEntry) track, new ImportFlag[0]);
    }

    public final Object create(ComponentContainer provider) {
        // Ignores the provider and hands back the stored object as is.
        return this.target;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        switch (this.kind) {
            case 2:
                ReferralLinkBuilder referralLinkBuilder = (ReferralLinkBuilder) this.target;
                referralLinkBuilder.getClass();
                Timber.d("REFERRAL CALL IS REFERRAL ACTIVATED");
                // A stored timestamp of 0, the default when none was saved, means the referral was
                // never completed, so false is emitted at once.
                long timeReferralInstalled = ((Long) PreferenceStore.getInstance(referralLinkBuilder.context, "tdownloader_preference").get("referral_complete_timestamp", Long.class, 0L)).longValue();
                if (timeReferralInstalled == 0) {
                    emitter.onSuccess(Boolean.FALSE);
                    return;
                }
                long time = CallbackDispatcher.currentTimeMillis();
                Timber.d("REFERRAL MANAGER" + ((((((("values times: " + time) + "  - ") + timeReferralInstalled) + " ") + "diff in millys: ") + (time - timeReferralInstalled))));
                // Once more than 15778476000 ms have passed since that timestamp, the referral
                // Task is started on the io scheduler without waiting for it and false is emitted;
                // before that, true is emitted. Example: a difference of 15778476001 ms takes the
                // first path.
                if (time - timeReferralInstalled > 15778476000L) {
                    Timber.d("REFERRAL CALL IS REFERRAL ACTIVATED CALL FIREBASE");
                    Single referral = Single.create(new TaskCallback(referralLinkBuilder, 1));
                    AppExecutor.getInstance().getClass();
                    Single referralSender = referral.subscribeOn(Schedulers.io());
                    new ReactiveWrapper(referralSender).start();
                    emitter.onSuccess(Boolean.FALSE);
                    return;
                }
                emitter.onSuccess(Boolean.TRUE);
                return;
            default:
                PickTracksArchiveAppController controller = (PickTracksArchiveAppController) this.target;
                controller.getClass();
                // The tracks are copied before sorting, so the controller's tracks keeps its
                // own order.
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(controller.tracks);
                Collections.sort(arrayList, new ItemComparator(6));
                emitter.onSuccess(arrayList);
                return;
        }
    }

    public final Object execute() {
        // Cleans up the job runner's store and returns null, having no result to give.
        JobRunner jobRunner = (JobRunner) this.target;
        jobRunner.store.cleanUp();
        return null;
    }

    @Override
    public final void enqueueAd(NativeAd nativeAd) {
        NativeAdLoader loader = (NativeAdLoader) this.target;
        // A loaded ad is kept only while the loader still has a request; otherwise it is dropped
        // without touching the cache or calling refill.
        if (loader.request != null) {
            loader.requestInFlight = false;
            AdEntry<NativeAd> pendingAd = new AdEntry<>(nativeAd);
            List<AdEntry<NativeAd>> cache = loader.cache;
            cache.add(pendingAd);
            // The placer is signalled only when the cache goes from empty to one ad; further ads
            // just queue behind it.
            if (cache.size() == 1) {
                NativeAdLoader.Listener listener = loader.listener;
                if (listener != null) {
                    AdPlacer placer = ((PlacerSourceListener) listener).placer;
                    if (placer.adsPlaced) {
                        // placementPending keeps the placement runnable from being posted twice
                        // before it runs.
                        if (!placer.placementPending) {
                            placer.placementPending = true;
                            placer.handler.post(placer.placementRunnable);
                        }
                    } else {
                        if (placer.positionsReceived) {
                            PlacementTable pending = placer.pendingPositions;
                            // With positions already received but no ads placed yet, all current
                            // ads are cleared, the pending positions become active, and ads are
                            // placed in the visible range; only if that succeeds is placement
                            // extended 6 rows past visibleEnd.
                            placer.removeAdsInRange(0, placer.totalCount);
                            placer.positions = pending;
                            if (placer.tryPlaceAds(placer.visibleStart, placer.visibleEnd)) {
                                int visibleEnd = placer.visibleEnd;
                                placer.tryPlaceAds(visibleEnd, visibleEnd + 6);
                            }
                            placer.adsPlaced = true;
                        }
                        // adsReceived is set even when positions have not arrived yet, recording
                        // that an ad is available.
                        placer.adsReceived = true;
                    }
                }
            }
            // refill runs for every kept ad, not only the first.
            loader.refill();
        }
    }

    @Override
    public final boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        switch (this.kind) {
            case 13:
                ArchiveInnerFolderViewController innerController = (ArchiveInnerFolderViewController) this.target;
                // Stores the chosen option index as the file ordering preference, then reruns the
                // search in the inner folder with the controller's sort key; returning true
                // accepts the selection.
                PreferenceStore.getInstance(innerController.activity, "tdownloader_preference").put(which, "user.archive.last.order.by.files");
                ((ArchiveFolderPresenter) innerController.presenter).startSearch(innerController.rootPath, innerController.sortKey);
                return true;
            default:
                ArchiveViewController archiveController = (ArchiveViewController) this.target;
                // Same preference write as kind 13, but the search restarts from the root path "/"
                // in the root files controller.
                PreferenceStore.getInstance(archiveController.activity, "tdownloader_preference").put(which, "user.archive.last.order.by.files");
                ArchiveRootFilesViewController archiveRootFilesViewController = archiveController.rootFilesController;
                ((ArchiveFolderPresenter) archiveRootFilesViewController.presenter).startSearch("/", archiveRootFilesViewController.sortKey);
                return true;
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        Function1 resultFunction = (Function1) this.target;
        // Passes the activity result unchanged to the wrapped Kotlin function.
        resultFunction.invoke(result);
    }

    public final void onClose() {
        HyBidInterstitialActivity hyBidInterstitialActivity = (HyBidInterstitialActivity) this.target;
        hyBidInterstitialActivity.dismiss();
    }

    @Override
    public final void onComplete(Task task) {
        // On a failed task the error is logged and the app's store link is shared as text instead;
        // the referral_from_settings event below is logged whether or not the task failed.
        if (task.getException() != null) {
            ErrorLogger.logException(task.getException());
            Context context = (Context) this.target;
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);
            Bundle bundle = android.support.v4.media.c_2.b(tracker);
            tracker.firebase.logEvent("share_app_from_review", bundle);
            // The link is built from the running package name, so it follows the app id of
            // whichever build is installed.
            String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            FileOpenHelper.shareText(context, link, context.getString(it.appideas.totaldownloader.R.string.recommend_app_content_referral), context.getResources().getString(it.appideas.totaldownloader.R.string.app_name));
        }
        AnalyticsTracker settingsTracker = AnalyticsTracker.getInstance(TDownloadedApplication.appContext);
        Bundle bundle2 = android.support.v4.media.c_2.b(settingsTracker);
        settingsTracker.firebase.logEvent("referral_from_settings", bundle2);
    }

    /**
     * This and the one-line methods after it, up to onSuccess, each cast target and hand their
     * arguments to a static helper of the target's class, adding nothing else.
     */
    public final void onConnectionStateChanged() {
        NetworkStateMonitor.a((NetworkStateMonitor) this.target);
    }

    public final void onExpandFailed() {
        AdFeedbackActivity.a((AdFeedbackActivity) this.target);
    }

    public final void onHyBidAdvertisingIdFinish(String advertisingId, Boolean limitTracking) {
        DeviceInfo.a((DeviceInfo) this.target, advertisingId, limitTracking);
    }

    public final void onRequestCreated(AdRequest adRequest) {
        RequestManager.a((RequestManager) this.target, adRequest);
    }

    public final void onSuccess(Object result) {
        com.vungle.ads.internal.platform.a_2 platform = (com.vungle.ads.internal.platform.a_2) this.target;
        AppSetIdInfo appSetIdInfo = (AppSetIdInfo) result;
        com.vungle.ads.internal.platform.a_2.b(platform, appSetIdInfo);
    }

    /**
     * Casts the buffer to the output buffer type the target expects and releases it through the
     * target itself.
     */
    public final void releaseOutputBuffer(com.applovin.exoplayer2.c.i buffer) {
        com.applovin.exoplayer2.i.k outputBuffer = (com.applovin.exoplayer2.i.k) buffer;
        ((com.applovin.exoplayer2.i.d_2) this.target).releaseOutputBuffer(outputBuffer);
    }

    @Override
    public final void run() throws Exception {
        switch (this.kind) {
            // Kind 4 only dismisses the controller's alert dialog.
            case 4:
                ((BaseController) this.target).dismissAlertDialog();
                return;
            default:
                StorageMigrator storageMigrator = (StorageMigrator) this.target;
                storageMigrator.getClass();
                File realmFileOld = null;
                try {
                    // Three possible source files are considered: the copy under the app's
                    // external files directory wins, then a realm_archive_new file under external
                    // storage, then realm_archive there; the choice is used only in the error log.
                    File realmDir = new File(new File(Environment.getExternalStorageDirectory(), "TDownloader"), ".RealmArchive");
                    File realmFile2_content = new File(realmDir, "realm_archive");
                    File realmFile2_content_temp = new File(realmDir, "realm_archive_new");
                    File realmDirInternal = new File(new File(TDownloadedApplication.appContext.getExternalFilesDir(null), "TDownloader"), ".RealmArchive");
                    File realmFileOldData = new File(realmDirInternal, "realm_archive");
                    File realmInternalFilesDir = new File(new File(TDownloadedApplication.appContext.getFilesDir(), "TDownloader"), ".RealmArchive");
                    // The destination directory in internal storage is created first, so the new
                    // Realm configuration points at an existing folder.
                    if (!realmInternalFilesDir.exists()) {
                        boolean created = realmInternalFilesDir.mkdirs();
                        Timber.d("folder created: " + created);
                    }
                    new File(realmInternalFilesDir, "realm_archive");
                    if (realmFileOldData.exists()) {
                        realmFileOld = realmFileOldData;
                    } else {
                        if (realmFile2_content_temp.exists()) {
                            realmFileOld = realmFile2_content_temp;
                        } else {
                            realmFileOld = realmFile2_content;
                        }
                    }
                    File realmFileNew = new File(new File(TDownloadedApplication.appContext.getFilesDir(), "TDownloader"), ".RealmArchive");
                    RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
                    configBuilder.directory(realmFileNew);
                    configBuilder.name("realm_archive");
                    // The new configuration keeps the file name realm_archive and uses schema
                    // version 6 in the internal files directory.
                    configBuilder.schemaVersion(6L);
                    RealmConfiguration realmConfiguration = configBuilder.build();
                    RealmConfiguration realmConfigurationOld = TDownloadedApplication.getInstance().getRealmConfig(Boolean.TRUE);
                    Timber.d("START MIGRATION CONTENT REALM");
                    // Data is copied from the current configuration, from getRealmConfig(TRUE),
                    // into the new one before any switch, so a failed copy leaves the old
                    // configuration in use.
                    storageMigrator.migrateData(realmConfigurationOld, realmConfiguration);
                    Timber.d("END MIGRATION CONTENT REALM");
                    TDownloadedApplication application = TDownloadedApplication.getInstance();
                    // The stored configuration and Realm's default are swapped together under
                    // realmLock, so code synchronizing on the same lock never sees one updated
                    // without the other.
                    synchronized (application.realmLock) {
                        application.realmConfiguration = realmConfiguration;
                        Realm.setDefaultConfiguration(realmConfiguration);
                    }
                    // The moving flag is reset to false here on success and also on failure below,
                    // so a failed migration does not leave it set.
                    storageMigrator.preferences.put(Boolean.FALSE, "tdownloader_db_file_moving");
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(storageMigrator.application);
                    tracker.getClass();
                    Bundle bundle = new Bundle();
                    tracker.firebase.logEvent("upd_realm_after_mov", bundle);
                } catch (Exception exception) {
                    ErrorLogger.log("realm file choose with error happens : " + (realmFileOld != null ? realmFileOld.getAbsolutePath() : null));
                    ErrorLogger.log("Error move realm file into internal storage getfilesdir in start migration");
                    ErrorLogger.logException(exception);
                    storageMigrator.preferences.put(Boolean.FALSE, "tdownloader_db_file_moving");
                    Timber.e(com.applovin.impl.mediation.d.j_2.l(exception, new StringBuilder("ERROR MOVE FILE REALM IN MIGRATION INTERNAL STORAGE ")));
                    // After logging, the error is rethrown wrapped in a new Exception, so whoever
                    // runs this Action receives the failure.
                    throw new Exception(com.applovin.impl.mediation.d.j_2.l(exception, new StringBuilder("realm move error: ")));
                }
                return;
        }
    }

    /**
     * Like the one-line methods above, these two hand their arguments to a static helper of the
     * target's class.
     */
    public final boolean test(Object tracking) {
        return VastEventTracker.b((VastEventTracker) this.target, (Tracking) tracking);
    }

    public final void writeTo(OutputStream outputStream) {
        LoggingInterceptor.a(outputStream, (byte[]) this.target);
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 11:
                Throwable throwable = (Throwable) value;
                ArchiveCloudFolderPresenter archiveCloudFolderPresenter = (ArchiveCloudFolderPresenter) this.target;
                // Kind 11 clears the loading flag first, then shows an error only when there is
                // one and a view is attached; a null value just ends loading.
                archiveCloudFolderPresenter.loadingFolder = false;
                if (throwable == null || archiveCloudFolderPresenter.getView() == null) {
                    return;
                }
                archiveCloudFolderPresenter.getView().showError(throwable);
                return;
            default:
                PlaylistsCatalogViewController catalogController = (PlaylistsCatalogViewController) this.target;
                catalogController.getClass();
                // The default branch acts only on true: it loads product details on the io
                // scheduler, maps them with AdDispatcher(15), turns any error into false and
                // delivers the outcome on the main thread; the subscription goes into the
                // controller's subscriptions so it is disposed with them.
                if (((Boolean) value).booleanValue()) {
                    CompositeDisposable requestSubscription = catalogController.subscriptions;
                    Single purchases = BillingManager.getInstance().loadProductDetails();
                    AdDispatcher adDispatcher = new AdDispatcher(15);
                    Single single = purchases.flatMap(adDispatcher).onErrorReturnItem(Boolean.FALSE);
                    AppExecutor.getInstance().getClass();
                    requestSubscription.add(CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io())).subscribe(new androidx.activity.result.a_2(catalogController, 24)));
                    return;
                }
                return;
        }
    }
}
