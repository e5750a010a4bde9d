/*
 * Bundles many unrelated callbacks behind one object that holds a kind selector, a target and an
 * argument. Each interface method casts target and argument to the types it expects and forwards
 * to the real handler. The caller picks the behaviour by choosing the kind at construction and
 * passing the object to whichever API needs that interface: RxJava Single creation and mapping,
 * Realm transactions, dialog and menu listeners, or future completion. Only accept(Object),
 * onResult, subscribe and invoke switch on kind; the other methods read target and argument one
 * fixed way. The fields are final, so their runtime types must match the kind and method used, or
 * the casts throw ClassCastException when the callback fires.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;
import android.webkit.WebView;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.archivesearch.CloudPlaylistDialogListener;
import app.archivesearch.CloudSearchPresenter;
import app.archivesearch.CloudSearchState;

import app.billing.ActionDispatcher;
import app.billing.AnalyticsTracker;
import app.billing.ConsentManager;
import app.billing.ConsentManager2;
import app.billing.ReferralCountInterceptor;
import app.billing.ReferralLinkBuilder;

import account.CloudAccount;

import com.afollestad.materialdialogs.MaterialDialog;
import com.applovin.exoplayer2.ak_2;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.impl.sdk.n_2;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.fi.NonNullConsumerUtils;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.model.VideoClicks;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;
import com.usercentrics.sdk.UsercentricsReadyStatus;

import consent.ConsentSettings;

import kotlinx.coroutines.Deferred;

import database.DatabaseClient;
import clouddb.DbRef;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import app.dispatch.MultiTaskHandler;

import app.dispatch2.CallbackDispatcher2;

import app.download4.DownloadEntity;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import java.util.Iterator;

import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.ConfigAppManager;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.advancedsearch.CloudArchivesSearchAdvancedViewController;
import it.ixnenex.tdownloader.archive.ArchiveExportCallback;
import it.ixnenex.tdownloader.archive.ArchiveFileExporter;
import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.ArchiveFolderPresenter;
import it.ixnenex.tdownloader.archive.ArchiveRootFilesViewController;
import it.ixnenex.tdownloader.archive.MediaFileItem;
import it.ixnenex.tdownloader.archive.PlaylistActionListener;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenu;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.ads4.ClickListener;
import app.ads4.StringCallback;

import timber.log.Timber;

import net.pubnative.lite.sdk.DeviceInfo;
import net.pubnative.lite.sdk.HyBid;

import okhttp3.Request;
import okhttp3.Response;


import app.media2.PlaylistPresenter;
import app.media2.PlaylistRepository;

import app.prefs.AppExecutor;
import app.prefs.DownloadRxFactory;

import io.reactivex.schedulers.Schedulers;

import app.search.InjectionTask;
import app.search.UserScriptInjector;


import app.transfers.MultiEventHandler;
import app.transfers.RealmHelper;

/**
 * Implements eleven callback interfaces. The API the instance is handed to decides which method
 * runs, so the same constructor arguments can only be used where that method's casts hold.
 */
public final class a_2 implements CallbackToFutureAdapter.Resolver, NonNullConsumer, SingleOnSubscribe, Function, StringCallback, MaterialDialog.ListCallbackSingleChoice, BiConsumer, ClickListener, DeviceInfo.Listener, Realm.Transaction, BottomSheetsMenu.BottomSheetsMenuInteractionListener {
    /**
     * Second payload. Its type depends on the method and kind: for example a List in the parser
     * cases of accept, or a RealmConfiguration (possibly null) in the default case of subscribe.
     */
    public final Object argument;
    // Selects which callback body runs where several callbacks share one method
    public final int kind;
    /**
     * The object the callback acts on or forwards to, such as a parser builder, a presenter, a
     * view controller or a Deferred.
     */
    public final Object target;

    /**
     * General constructor. The kinds tested in the shown code are 1 to 6 (accept), 7, 14, 21 and
     * 22 (subscribe), 9 and 10 (invoke) and 15 (onResult); any other value reaches the default
     * branch of whichever of those methods is called.
     */
    public a_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Finishes the action mode first, then copies the selected values into a new ArrayList, so
     * later changes to the selectedItems map do not alter the list handed to deleteItems.
     */
    @Override
    public void onClick() {
        ((ActionMode) this.target).finish();
        ArchiveRootFilesViewController controller = (ArchiveRootFilesViewController) this.argument;
        ((ArchiveFolderPresenter) controller.presenter).deleteItems(new ArrayList(((ArchiveRootFilesViewController) this.argument).selectedItems.values()));
    }

    /**
     * For kinds 1 to 6, passes obj as a ParseResult to a static helper of the matching parser,
     * along with the builder in target and the List in argument. Any other kind treats target and
     * argument as two NonNullConsumers and gives obj to NonNullConsumerUtils.a.
     */
    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 1:
                List list = (List) this.argument;
                ParseResult parseResult = (ParseResult) obj;
                AdParser.c((Ad.Builder) this.target, list, parseResult);
                break;
            case 2:
                List list2 = (List) this.argument;
                ParseResult parseResult2 = (ParseResult) obj;
                CompanionParser.k((Companion.Builder) this.target, list2, parseResult2);
                break;
            case 3:
                List list3 = (List) this.argument;
                ParseResult parseResult3 = (ParseResult) obj;
                CreativeParser.c((Creative.Builder) this.target, list3, parseResult3);
                break;
            case 4:
                List list4 = (List) this.argument;
                ParseResult parseResult4 = (ParseResult) obj;
                InLineParser.h((InLine.Builder) this.target, list4, parseResult4);
                break;
            case 5:
                List list5 = (List) this.argument;
                ParseResult parseResult5 = (ParseResult) obj;
                LinearParser.g((Linear.Builder) this.target, list5, parseResult5);
                break;
            case 6:
                List list6 = (List) this.argument;
                ParseResult parseResult6 = (ParseResult) obj;
                VideoClicksParser.b((VideoClicks.Builder) this.target, list6, parseResult6);
                break;
            // Kind 0 and every value not listed above land here, so target and argument must both
            // be NonNullConsumers.
            default:
                NonNullConsumerUtils.a((NonNullConsumer) this.target, (NonNullConsumer) this.argument, obj);
                break;
        }
    }

    /**
     * Maps a ConsentProvider to a Single of ConsentResult. Any provider other than NONE sets the
     * consent version to 1 and builds the result from the consents stored in ConsentSettings, with
     * false as the first constructor value. NONE builds the result from the ready status held in
     * argument. Both branches compute the value eagerly and wrap it in Single.just.
     */
    @Override
    public Object apply(Object obj) {
        Single cloudUploadOperation;
        ConsentManager2.ConsentProvider consentProvider = (ConsentManager2.ConsentProvider) obj;
        // Only the NONE branch reads argument, so argument may hold anything when a different
        // provider arrives.
        if (consentProvider != ConsentManager2.ConsentProvider.NONE) {
            ConsentManager2 consentManager2 = (ConsentManager2) this.target;
            // Set for every non-NONE provider, before any migration event is emitted.
            ConsentSettings.getInstance().setConsentVersion(1);
            // Only these two providers emit a migration step. Any other non-NONE provider still
            // sets the version and builds the result, but emits nothing.
            if (consentProvider == ConsentManager2.ConsentProvider.OGURY_TCF_V2) {
                consentManager2.migrationEvents.onNext(ConsentManager2.ConsentCleanupStep.MIGRATED_OGURY);
            } else if (consentProvider == ConsentManager2.ConsentProvider.ISGDPR_TCF_V1) {
                consentManager2.migrationEvents.onNext(ConsentManager2.ConsentCleanupStep.MIGRATED_ISGDPR);
            }
            // The first constructor argument is false no matter what the stored consents contain.
            ConsentManager.ConsentResult consentResultEmptyList = new ConsentManager.ConsentResult(false, ConsentManager2.mapConsents(ConsentSettings.getInstance().getConsents()));
            // The result is kept as the manager's cached status (TaskLoader reads it), so later
            // requests skip the consent platform.
            final ConsentManager2 cacheOwner = (ConsentManager2) this.target;
            Single singleGenericObservable = Single.just(consentResultEmptyList);
            // The cachedStatus write runs on each successful subscription, not when apply returns.
            // If the returned Single is never subscribed, nothing is cached.
            cloudUploadOperation = singleGenericObservable.doOnSuccess(result -> cacheOwner.cachedStatus = (ConsentManager.ConsentResult) result);
        } else {
            UsercentricsReadyStatus readyStatus = (UsercentricsReadyStatus) this.argument;
            // Same caching as the other branch, but the result comes from the two fields of the
            // ready status in argument.
            ConsentManager.ConsentResult consentResult = new ConsentManager.ConsentResult(readyStatus.a, ConsentManager2.mapConsents(readyStatus.b));
            final ConsentManager2 cacheOwner2 = (ConsentManager2) this.target;
            Single singleGenericObservable2 = Single.just(consentResult);
            cloudUploadOperation = singleGenericObservable2.doOnSuccess(result -> cacheOwner2.cachedStatus = (ConsentManager.ConsentResult) result);
        }
        return cloudUploadOperation;
    }

    /**
     * Called by CallbackToFutureAdapter.getFuture. Target must be a kotlinx Deferred, and argument
     * is passed through as the tag.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return completeWhenDone((Deferred) this.target, this.argument, completer);
    }

    /**
     * Completes completer with the outcome of deferred once it finishes: its value, a cancellation,
     * or its failure. Returns tag, the future's debug label.
     */
    private static Object completeWhenDone(final Deferred deferred, Object tag,
            final CallbackToFutureAdapter.Completer completer) {
        // invokeOnCompletion calls the handler once the Deferred finishes, or right away if it
        // already has. A null cause means normal completion, so getCompleted does not throw there.
        deferred.invokeOnCompletion(cause -> {
            if (cause == null) {
                completer.set(deferred.getCompleted());
            } else if (cause instanceof java.util.concurrent.CancellationException) {
                completer.setCancelled();
            } else {
                completer.setException(cause);
            }
            // The handler is a Kotlin function type returning Unit, so the lambda must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        return tag;
    }

    /**
     * Receives a folder path. Kind 15 exports the ArrayList in argument into that folder through
     * the archive presenter. Every other kind runs the cloud-search flow, which reads a
     * CloudSearchState from argument and its CloudServiceObject model.
     */
    @Override
    public void onResult(String path_new_folder) {
        switch (this.kind) {
            case 15:
                ArchiveFolderPresenter presenterTmpArchive = (ArchiveFolderPresenter) ((ArchiveRootFilesViewController) this.target).presenter;
                // The getClass() value is discarded; the call only makes a null presenter throw
                // NullPointerException here.
                presenterTmpArchive.getClass();
                Single cloudCacheOperation = DownloadRxFactory.createFolderObservable(path_new_folder);
                ArchiveFileExporter mExporter = new ArchiveFileExporter((ArrayList) this.argument, 3);
                // flatMapObservable expands the folder result into the exporter's emissions, and
                // toList gathers them back into one List, so the callback receives a single value.
                // An empty export yields an empty list.
                Single transferOperation = cloudCacheOperation.flatMapObservable(mExporter).toList();
                AppExecutor.getInstance().getClass();
                // subscribeOn(Schedulers.newThread()) moves folder creation and export off the
                // calling thread. ArchiveExportCallback with kind 2 receives the list or the
                // error.
                app.callbacks.CallbackDispatcher.observeOnMainThread(transferOperation.subscribeOn(Schedulers.newThread())).subscribe((BiConsumer) new ArchiveExportCallback(presenterTmpArchive, 2));
                break;
            default:
                // Reached for any kind other than 15. The casts need target to be a
                // CloudArchivesSearchAdvancedViewController and argument a CloudSearchState whose
                // model is a CloudServiceObject.
                CloudArchivesSearchAdvancedViewController value_data = (CloudArchivesSearchAdvancedViewController) this.target;
                CloudSearchPresenter presenter_archive2 = (CloudSearchPresenter) value_data.presenter;
                CloudSearchPresenter presenterTmpArchive2 = presenter_archive2;
                presenterTmpArchive2.getClass();
                CloudSearchState object = (CloudSearchState) this.argument;
                CloudServiceObject mCloudObject = (CloudServiceObject) object.model;
                CloudAccount cloudAccount = object.account;
                Single cloudCacheOperation2 = DownloadRxFactory.createFolderObservable(path_new_folder);
                // The dispatcher, with kind 26, carries the cloud object and account into flatMap,
                // so the created folder is mapped to a further Single instead of being delivered
                // directly.
                CallbackDispatcher2 folderMapper = new CallbackDispatcher2(26, mCloudObject, cloudAccount);
                Single transferOperation2 = cloudCacheOperation2.flatMap(folderMapper);
                AppExecutor.getInstance().getClass();
                app.callbacks.CallbackDispatcher.observeOnMainThread(transferOperation2.subscribeOn(Schedulers.newThread())).subscribe((BiConsumer) new MultiEventHandler(presenterTmpArchive2, 4));
                break;
        }
    }

    /**
     * Realm transaction body that duplicates the playlist in argument under the name in target.
     * The new playlist and each copied track get fresh random UUIDs, so the copies never reuse the
     * source's ids.
     */
    @Override
    public void execute(Realm realm) {
        PlayListGroupEntry playlistNew = new PlayListGroupEntry();
        playlistNew.setId(UUID.randomUUID().toString());
        playlistNew.setNamePlayList((String) this.target);
        // Ensures the new, unmanaged playlist has a list before tracks are added to it.
        if (playlistNew.getTrackEntryList() == null) {
            playlistNew.setTrackEntryList(new RealmList<>());
        }
        // Walks the source's managed track list. If the list is empty, the copy is saved with no
        // tracks.
        for (PlayListTrackEntry mediaTmp : ((PlayListGroupEntry) this.argument).getTrackEntryList()) {
            PlayListTrackEntry mediaNew = new PlayListTrackEntry();
            // copyFromRealm gives a detached copy whose fields are then copied one by one into a
            // new track. Only the six fields set below carry over.
            PlayListTrackEntry mediaTmp2 = (PlayListTrackEntry) realm.copyFromRealm(mediaTmp);
            mediaNew.setId(UUID.randomUUID().toString());
            mediaNew.setSourceType(mediaTmp2.getSourceType());
            mediaNew.setFileMetadataArchive(mediaTmp2.getFileMetadataArchive());
            mediaNew.setFileMediaStorage(mediaTmp2.getFileMediaStorage());
            mediaNew.setTitleTrack(mediaTmp2.getTitleTrack());
            mediaNew.setFileCloudMetadata(mediaTmp2.getFileCloudMetadata());
            // copyToRealmOrUpdate stores the new track and returns its managed instance, which is
            // the object added to the playlist's list.
            PlayListTrackEntry mediaTracc = realm.copyToRealmOrUpdate(mediaNew);
            playlistNew.getTrackEntryList().add(mediaTracc);
        }
        // The playlist is written after all its tracks. When this body runs through
        // executeTransaction, the tracks and the playlist commit together or are all rolled back.
        realm.copyToRealm(playlistNew);
    }

    /**
     * Source of a Single, picked by kind: 7 referral count, 14 script injection, 21 playlist
     * removal by id, 22 config download, and default loading all download entities.
     */
    @Override
    public void subscribe(SingleEmitter fileOperationEmitter) {
        switch (this.kind) {
            case 7:
                ReferralLinkBuilder builder = (ReferralLinkBuilder) this.target;
                builder.getClass();
                Timber.d("REFERRAL CALL LOAD NUMBERS INVITES");
                // Reads the path user_referrals/<argument>. The interceptor gets the builder, a
                // one-element int array starting at 0 that it can write to, and the emitter, so
                // emitting for case 7 is left to it.
                DbRef reference = DatabaseClient.getInstance().getReference().child("user_referrals").child((String) this.argument);
                int[] numberCount = {0};
                reference.runTransaction(new ReferralCountInterceptor(builder, numberCount, fileOperationEmitter), false);
                break;
            case 14:
                InjectionTask scriptInjector = (InjectionTask) this.target;
                scriptInjector.getClass();
                Context context = TDownloadedApplication.getInstance().getApplicationContext();
                UserScriptInjector mUserScriptInjector = scriptInjector.injector;
                // Scripts are loaded before injection so injectInto sees them. The WebView comes
                // from argument.
                mUserScriptInjector.loadScripts(context);
                mUserScriptInjector.injectInto((WebView) this.argument);
                break;
            case 21:
                String key = (String) this.argument;
                ((PlaylistPresenter) this.target).repository.getClass();
                // Starts as FALSE. It is also the flag passed to getRealmConfig, and it becomes
                // TRUE only after the transaction returns without throwing.
                Boolean valueCompleted = Boolean.FALSE;
                Realm realm = null;
                try {
                    realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(valueCompleted));
                    RealmQuery realmObjectResults = realm.where(PlayListGroupEntry.class);
                    // Exact, case-sensitive id match. If no playlist has that id, findFirst
                    // returns null and the null goes to the transaction object unchanged.
                    realmObjectResults.equalTo("id", key, Case.SENSITIVE);
                    PlayListGroupEntry playlistDel = (PlayListGroupEntry) realmObjectResults.findFirst();
                    // executeTransaction runs synchronously and rethrows any failure, so an
                    // exception skips the TRUE assignment.
                    realm.executeTransaction(new androidx.activity.result.a_2(playlistDel, 21));
                    valueCompleted = Boolean.TRUE;
                } catch (Exception e) {
                    // Failures are reported as FALSE, not through onError, so case 21 always emits
                    // success with a Boolean.
                    valueCompleted = Boolean.FALSE;
                } finally {
                    // realm stays null when Realm.getInstance throws, so there is nothing to
                    // close.
                    if (realm != null) {
                        realm.close();
                    }
                }
                // Emitted after the finally block, so the realm is already closed when subscribers
                // get the result.
                fileOperationEmitter.onSuccess(valueCompleted);
                break;
            case 22:
                ConfigAppManager configAppManager = (ConfigAppManager) this.target;
                configAppManager.getClass();
                // Builds a GET request for the URL in argument and runs it synchronously on the
                // subscribing thread with the manager's OkHttp client. An invalid URL throws at
                // url() before the try block, and Single.create passes that to onError.
                Request.Builder builder2 = new Request.Builder();
                builder2.url((String) this.argument);
                Request request = builder2.build();
                try {
                    Response responseExecute = configAppManager.httpClient.newCall(request).execute();
                    try {
                        // A non-2xx response is reported as success(FALSE), not as an error. Only
                        // exceptions from the call reach onError.
                        if (!responseExecute.isSuccessful()) {
                            fileOperationEmitter.onSuccess(Boolean.FALSE);
                        } else {
                            // The network and cache responses are only logged. For a conditional
                            // request the server confirmed, both can be non-null, so both lines
                            // may print.
                            Response networkResponse = responseExecute.networkResponse();
                            if (networkResponse != null && networkResponse.isSuccessful()) {
                                Log.d("configApp", "response config network: " + networkResponse.toString());
                            }
                            Response cacheResponse = responseExecute.cacheResponse();
                            if (cacheResponse != null && cacheResponse.isSuccessful()) {
                                Log.d("configApp", "response config cache: " + cacheResponse.toString());
                            }
                            fileOperationEmitter.onSuccess(Boolean.TRUE);
                        }
                    } finally {
                        // Closing in finally releases the response body on both branches, even
                        // when onSuccess throws.
                        responseExecute.close();
                    }
                } catch (Exception e2) {
                    fileOperationEmitter.onError(e2);
                }
                break;
            default:
                // Default branch: the caller's RealmConfiguration is used, or the app's default
                // config (flag FALSE) when it is null.
                RealmConfiguration configRealm = (RealmConfiguration) this.argument;
                ((RealmHelper) this.target).getClass();
                Realm realm2 = null;
                try {
                    if (configRealm != null) {
                        realm2 = Realm.getInstance(configRealm);
                    } else {
                        realm2 = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE));
                    }
                    List mediaList = new ArrayList();
                    // findAll on an empty table gives an empty result, so the emitted list is then
                    // empty rather than an error.
                    RealmResults results = realm2.where(DownloadEntity.class).findAll();
                    Iterator i = results.iterator();
                    while (i.hasNext()) {
                        // Each entity is passed through realm2.copyFromRealm while realm2 is still open. The
                        // realm is closed only in the finally block, after onSuccess has run.
                        mediaList.add((DownloadEntity) realm2.copyFromRealm((DownloadEntity) i.next()));
                    }
                    fileOperationEmitter.onSuccess(mediaList);
                } catch (Exception e) {
                    fileOperationEmitter.onError(e);
                } finally {
                    RealmHelper.closeRealm(realm2);
                }
                break;
        }
    }

    /**
     * Dialog single-choice callback. A negative index means no item was chosen, so it returns
     * false and notifies nobody. Otherwise it passes the index and the List in argument to the
     * listener in target and returns true to accept the choice.
     */
    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        if (which < 0) {
            return false;
        }
        ((PlaylistActionListener) this.target).onPlaylistSelected(which, (List) this.argument);
        return true;
    }

    /**
     * obj is an event time. Kinds 9 and 10 and every other value each forward it, with target and
     * argument, to a different static helper of the player analytics class, so argument's type
     * must match the kind.
     */
    public void invoke(Object obj) {
        switch (this.kind) {
            case 9:
                com.applovin.exoplayer2.m.o_2 drmSession = (com.applovin.exoplayer2.m.o_2) this.argument;
                com.applovin.exoplayer2.a.b mEventTime = (com.applovin.exoplayer2.a.b) obj;
                com.applovin.exoplayer2.a.a_2.L((com.applovin.exoplayer2.a.b.a_2) this.target, drmSession, mEventTime);
                break;
            case 10:
                e_2 exception = (e_2) this.argument;
                com.applovin.exoplayer2.a.b mEventTime2 = (com.applovin.exoplayer2.a.b) obj;
                com.applovin.exoplayer2.a.a_2.G((com.applovin.exoplayer2.a.b.a_2) this.target, exception, mEventTime2);
                break;
            default:
                ak_2 playWhenReady = (ak_2) this.argument;
                com.applovin.exoplayer2.a.b mEventTime3 = (com.applovin.exoplayer2.a.b) obj;
                com.applovin.exoplayer2.a.a_2.g((com.applovin.exoplayer2.a.b.a_2) this.target, playWhenReady, mEventTime3);
                break;
        }
    }

    /**
     * The activity must be a MaxDebuggerAdUnitWaterfallsListActivity, or the cast throws. It is
     * forwarded with the sdk object in argument and the target.
     */
    public void onActivityCreated(Activity activity) {
        n_2 sdk = (n_2) this.argument;
        MaxDebuggerAdUnitWaterfallsListActivity maxDebuggerAdUnitWaterfallsListActivity = (MaxDebuggerAdUnitWaterfallsListActivity) activity;
        com.applovin.impl.mediation.debugger.ui.a.d_2.b((com.applovin.impl.mediation.debugger.b.a.a_2) this.target, sdk, maxDebuggerAdUnitWaterfallsListActivity);
    }

    /**
     * Separate from the no-argument onClick. It forwards the clicked list item and its holder to
     * the target's static helper, together with the sdk object in argument.
     */
    public void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 listItem, com.applovin.impl.mediation.debugger.ui.d.c_2 listItemViewHolder) {
        com.applovin.impl.mediation.debugger.ui.f.a_2.a((com.applovin.impl.mediation.debugger.ui.f.a_2) this.target, (n_2) this.argument, listItem, listItemViewHolder);
    }

    /**
     * When device info has loaded, passes the string in target and the listener in argument to the
     * static method a.
     */
    @Override
    public void onInfoLoaded() {
        HyBid.a((String) this.target, (HyBid.InitialisationListener) this.argument);
    }

    /**
     * Dispatches on the menu item id: 7 chooses a download folder, 23 starts a download, 24 opens
     * the parent folder and 25 shows the add-to-playlist dialog. Any other id does nothing.
     */
    @Override
    public void onItemMenuSelected(BottomSheetsMenuItem item) {
        CloudArchivesSearchAdvancedViewController controller = (CloudArchivesSearchAdvancedViewController) this.target;
        controller.getClass();
        int num = item.getIdItem();
        ArchiveEntry archiveItem = (ArchiveEntry) this.argument;
        // Id 7 passes argument uncast, while ids 23 to 25 cast it to CloudSearchState and throw
        // for any other ArchiveEntry.
        if (num != 7) {
            switch (num) {
                case 23:
                    controller.startDownload((CloudSearchState) archiveItem);
                    break;
                case 24:
                    controller.openParentFolder((CloudSearchState) archiveItem);
                    break;
                case 25:
                    CloudSearchState cloudSearchState = (CloudSearchState) archiveItem;
                    CloudSearchPresenter presenter_archive = (CloudSearchPresenter) controller.presenter;
                    presenter_archive.getClass();
                    PlaylistRepository.getInstance().getClass();
                    // The names are collected in the same order as listWork, so a dialog index
                    // such as 2 points to listWork.get(2) inside ActionDispatcher.
                    List<PlayListGroupEntry> listWork = PlaylistRepository.getAllPlaylists(null);
                    List<String> listNames = new ArrayList<>();
                    for (PlayListGroupEntry playlist : listWork) {
                        listNames.add(playlist.getNamePlayList());
                    }
                    MaterialDialog.Builder playlistDialogBuilder = new MaterialDialog.Builder(controller.activity);
                    // With at least one playlist, the neutral button creates a playlist and the
                    // positive button adds to the chosen one. With none, the positive button
                    // creates a playlist and the item list below is empty.
                    if (listNames.size() > 0) {
                        playlistDialogBuilder.content(R.string.select_playlist_to_add);
                        playlistDialogBuilder.neutralColor(controller.activity.getResources().getColor(R.color.playlist_primary_dark));
                        playlistDialogBuilder.neutralText(R.string.create_playlist);
                        playlistDialogBuilder.positiveText(R.string.add);
                        playlistDialogBuilder.onNeutral(new MultiTaskHandler(22, controller, cloudSearchState));
                        playlistDialogBuilder.positiveColor(controller.activity.getResources().getColor(R.color.playlist_primary));
                    } else {
                        playlistDialogBuilder.content(R.string.no_playlist_to_add);
                        playlistDialogBuilder.positiveText(R.string.create_playlist);
                        playlistDialogBuilder.positiveColor(controller.activity.getResources().getColor(R.color.playlist_primary));
                        playlistDialogBuilder.onPositive(new CloudPlaylistDialogListener(controller, cloudSearchState));
                    }
                    playlistDialogBuilder.negativeText(R.string.cancel);
                    playlistDialogBuilder.negativeColor(controller.activity.getResources().getColor(R.color.negative_dialog_color));
                    playlistDialogBuilder.title(R.string.add_to_playlist);
                    playlistDialogBuilder.items(listNames);
                    playlistDialogBuilder.widgetColor(controller.activity.getResources().getColor(R.color.playlist_primary));
                    ActionDispatcher actionDispatcher = new ActionDispatcher(controller, listWork, cloudSearchState, 16);
                    // -1 leaves no item preselected.
                    playlistDialogBuilder.itemsCallbackSingleChoice(-1, actionDispatcher);
                    playlistDialogBuilder.show();
                    break;
            }
        } else {
            controller.selectDownloadFolder(archiveItem);
        }
    }

    /**
     * This constructor always sets kind to 14, the script-injection case in subscribe.
     */
    public a_2(InjectionTask target, WebView argument, String s) {
        this.kind = 14;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Receives a Boolean in obj and a Throwable in obj2. When true, it logs an event and opens the
     * item's file through the presenter. When false, it shows a dialog offering to show a video.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        Boolean asVideo = (Boolean) obj;
        Throwable value = (Throwable) obj2;
        ArchiveRootFilesViewController controller = (ArchiveRootFilesViewController) this.target;
        controller.getClass();
        ArchiveEntry mediaItem = (ArchiveEntry) this.argument;
        if (asVideo.booleanValue()) {
            ArchiveFolderPresenter presenter_archive = (ArchiveFolderPresenter) controller.presenter;
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(controller.context);
            presenter_archive.getClass();
            analyticsTracker.getClass();
            // The Bundle is empty, so the event carries no parameters.
            Bundle args = new Bundle();
            analyticsTracker.firebase.logEvent("convert_video_to_audio", args);
            ArchiveFolderPresenter presenter_archive2 = (ArchiveFolderPresenter) controller.presenter;
            MediaFileItem mediaFileItem = (MediaFileItem) mediaItem;
            // In this branch argument must be a MediaFileItem whose model is a
            // FileMetadataArchive, or the casts throw.
            presenter_archive2.openFile((FileMetadataArchive) mediaFileItem.model);
        } else {
            Context context = controller.context;
            // Kind 17 carries the controller and the item into the dialog's action button.
            ad.consumers.CallbackDispatcher showVideoListener = new ad.consumers.CallbackDispatcher(17, controller, mediaItem);
            controller.showNegativeDialog(context, R.string.title_convert_video_premium, context.getString(R.string.content_convert_video_premium), showVideoListener, R.color.archive_primary, R.string.show_video);
        }
    }
}
