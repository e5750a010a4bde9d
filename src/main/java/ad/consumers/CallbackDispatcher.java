/*
 * CallbackDispatcher implements many callback interfaces from RxJava, Realm, Material Dialogs,
 * Play services and ad SDKs in one class. Each callback method reads the integer kind set at
 * construction and casts owner and payload to the types that branch expects. Whoever creates an
 * instance must pair the kind with matching owner and payload types, because a mismatch only shows
 * up as a ClassCastException when the callback fires. Several methods never read kind: the dialog
 * button, list selection, Realm transaction, URL validation, activity-created, flow-completed and
 * share-success callbacks. Branches range from building Rx pipelines to opening and closing Realm
 * instances and starting a share chooser.
 */
package ad.consumers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.view.ActionMode;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.applovin.exoplayer2.ac_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.fi.CheckedFunctionUtils;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.Sort;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.advancedsearch.ArchiveLocalSearchAdvancedViewController;
import it.ixnenex.tdownloader.archive.ArchiveRootFilesViewController;
import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.ArchiveDialogCallbacks;
import it.ixnenex.tdownloader.archive.ArchiveFolderPresenter;
import it.ixnenex.tdownloader.archive.ArchiveRootFilesView;
import it.ixnenex.tdownloader.archive.MediaFileItem;
import it.ixnenex.tdownloader.archive.PlaylistActionListener;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.HistoryEntry;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController;
import it.ixnenex.tdownloader.playlists.TracksActionModeCallback;
import it.ixnenex.transfermanager.TransferManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.pubnative.lite.sdk.interstitial.activity.HyBidInterstitialActivity;
import net.pubnative.lite.sdk.utils.URLValidator;

import app.archivesearch.ArchiveMenuListener;
import app.archive.adapter.DispatchingCallback;
import account.CloudAccount;
import app.download4.DownloadInfo;
import transfers.DropboxTransferInfo;
import history.HistoryGrouper;
import dynamiclinks.ShortLinkResult;
import app.ads4.ClickListener;
import app.download.M3U8DownloadTask;
import app.media2.InterstitialLoader;
import app.media2.PlayListConsumer;
import app.media2.PlaylistRepository;
import app.media2.ResultConsumer;
import app.media2.TrackGroupLookup;
import events.DroppedEvent;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;
import app.search.UserScriptInjector;
import app.prefs.AppExecutor;
import app.prefs.DownloadRxFactory;
import app.transfers.RealmHelper;
import app.transfers.TransferQueryUseCase;
import app.transfers.TransferWrapper;
import transport.EventContext;
import upload.Uploader;

public final class CallbackDispatcher implements
        OnSuccessListener,
        SingleOnSubscribe,
        Function,
        MaterialDialog.ListCallbackSingleChoice,
        BiConsumer,
        ClickListener,
        URLValidator.URLValidatorListener,
        Realm.Transaction,
        MaterialDialog.SingleButtonCallback {
    /**
     * Selects the branch in every method that switches on it; a value not listed in a switch falls
     * into that method's default branch.
     */
    public final int kind;
    /**
     * Object whose methods or state the chosen branch acts on; its runtime type must match what
     * that kind casts it to.
     */
    public final Object owner;
    /**
     * Second argument handed to the branch, such as a list, entry, context or configuration; only
     * kind 12 checks it for null, so it may be null only there.
     */
    public final Object payload;

    public CallbackDispatcher(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Kind 17 drives the archive controller; every other kind treats owner as a track action mode
     * callback and payload as its ActionMode.
     */
    @Override
    public void onClick() {
        switch (kind) {
            case 17: {
                ArchiveRootFilesViewController controller =
                        (ArchiveRootFilesViewController) owner;
                controller.showLoading();
                // The dialog listener is installed only while the controller has an activity, but
                // showLoading runs in either case.
                if (controller.getActivity() != null) {
                    ((BaseController.ControllerHost) controller.getActivity())
                            .setListener(new ArchiveDialogCallbacks(controller, (ArchiveEntry) payload));
                }
                return;
            }
            default: {
                TracksActionModeCallback callback = (TracksActionModeCallback) owner;
                callback.getClass();
                ((ActionMode) payload).finish();

                // The action mode is finished before the background work is set up, so the
                // selection UI closes first.
                PlayListCatalogDetailsTrackController controller = callback.controller;
                InterstitialLoader loader = (InterstitialLoader) controller.getPresenter();
                String playlistId = controller.playlistId;
                // The selected tracks are copied into a new list, so later changes to the
                // selection map do not change what the pipeline processes.
                ArrayList list = new ArrayList<>(controller.selectedTracks.values());

                // Progress is shown only when a view is attached; the pipeline is built and
                // subscribed regardless.
                if (loader.getView() != null) {
                    loader.getView().showProgress();
                }

                // The whole list is emitted once, flattened with the helper built with 1, mapped
                // through TrackGroupLookup for this playlist id, and gathered back into one list
                // by toList.
                Single single = Observable
                        .fromArray(new ArrayList[]{list})
                        .flatMapIterable(new app.callbacks.CallbackDispatcher(1))
                        .flatMap(new TrackGroupLookup(loader, playlistId))
                        .toList();

                AppExecutor.getInstance().getClass();

                // Subscription happens on a new thread, and the Single then passes through
                // observeOnMainThread before it reaches the consumers.
                Single single1 = app.callbacks.CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.newThread()));

                PlayListConsumer playListConsumer = new PlayListConsumer(loader, 0);
                ResultConsumer resultConsumer = new ResultConsumer(loader, 0);

                // PlayListConsumer receives the success list and ResultConsumer receives any
                // error.
                Disposable observer = single1.subscribe(playListConsumer, resultConsumer);

                // Adding the disposable to the loader's disposables lets it be disposed together
                // with the loader's other subscriptions.
                loader.disposables.add(observer);
            }
        }
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        ArchiveLocalSearchAdvancedViewController controller =
                (ArchiveLocalSearchAdvancedViewController) owner;
        Context context = controller.activity2;
        controller.showContentDialog(
                context,
                it.appideas.totaldownloader.R.string.title_new_playlist,
                context.getResources().getString(it.appideas.totaldownloader.R.string.new_playlist_hint),
                "",
                new ArchiveMenuListener(controller, (ArchiveEntry) payload),
                it.appideas.totaldownloader.R.color.playlist_primary,
                it.appideas.totaldownloader.R.string.create
        );
    }

    /**
     * Each branch forwards the ParseResult with the owner builder and payload list to a parser
     * helper. Kinds 0, 1 and 2 pick the ad, creative and linear builders; any other kind uses a
     * wrapper builder.
     */
    public void accept(Object value) {
        switch (kind) {
            case 0: {
                List list = (List) payload;
                ParseResult result = (ParseResult) value;
                AdParser.a((Ad.Builder) owner, list, result);
                return;
            }
            case 1: {
                List list = (List) payload;
                ParseResult result = (ParseResult) value;
                CreativeParser.e((Creative.Builder) owner, list, result);
                return;
            }
            case 2: {
                List list = (List) payload;
                ParseResult result = (ParseResult) value;
                LinearParser.b((Linear.Builder) owner, list, result);
                return;
            }
            default: {
                List list = (List) payload;
                ParseResult result = (ParseResult) value;
                WrapperParser.e((Wrapper.Builder) owner, list, result);
            }
        }
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 13:
                PlayListGroupEntry entry = (PlayListGroupEntry) value;
                return DownloadRxFactory.createCloudTaskObservable(
                        (CloudServiceObject) owner,
                        (CloudAccount) payload,
                        entry
                );
            default:
                return CheckedFunctionUtils.a(
                        (CheckedFunction) owner,
                        (CheckedFunction) payload,
                        value
                );
        }
    }

    @Override
    public void execute(Realm realm) {
        // Runs as a Realm transaction. The object returned by realm.copyToRealmOrUpdate, not the original entry, is
        // what gets added to the group's track list.
        for (PlayListTrackEntry entry : (ArrayList<PlayListTrackEntry>) owner) {
            // A copied entry whose primary key already exists updates that stored object. The list
            // add still appends each time, so a track passed twice appears twice in the group.
            PlayListTrackEntry entry1 = realm.copyToRealmOrUpdate(entry);
            ((PlayListGroupEntry) payload).getTrackEntryList().add(entry1);
        }
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (kind) {
            case 11: {
                UserScriptInjector injector = (UserScriptInjector) owner;
                // Building the script first fills injectionScript, which is the text evaluated in
                // the payload WebView; the null callback discards the JavaScript result.
                injector.buildInjectionScript();
                injector.injectionScript.getBytes();
                String script = injector.injectionScript;
                ((WebView) payload).evaluateJavascript(script, null);
                Timber.d("injected all js");
                return;
            }
            case 12: {
                HistoryGrouper presenter = (HistoryGrouper) owner;
                presenter.getClass();
                RealmConfiguration realmConfig = (RealmConfiguration) payload;
                Realm realm = null;

                try {
                    // A null payload, which the single-argument constructor sets, falls back to
                    // the application's realm configuration requested with FALSE.
                    if (realmConfig == null) {
                        realm = Realm.getInstance(
                                TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE)
                        );
                    } else {
                        realm = Realm.getInstance(realmConfig);
                    }

                    // History entries get a descending sort on lastVisitedDate, and the results
                    // are passed to groupByDate before being emitted.
                    RealmQuery query = realm.where(HistoryEntry.class);
                    query.sort("lastVisitedDate", Sort.DESCENDING);
                    emitter.onSuccess(HistoryGrouper.groupByDate(query.findAll()));
                } catch (Exception exception) {
                    emitter.onError(exception);
                } finally {
                    // Realm stays null if getInstance threw, so the null check stops close from
                    // failing. Otherwise close runs after either onSuccess or onError.
                    if (realm != null) {
                        realm.close();
                    }
                }
                return;
            }
            case 23: {
                PlayListTrackEntry track = (PlayListTrackEntry) payload;
                ((InterstitialLoader) owner).cache.getClass();
                Realm realm = null;
                Boolean success;

                try {
                    // Opens the default realm and runs a DispatchingCallback transaction built
                    // from the payload track with 27.
                    realm = Realm.getInstance(
                            TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE)
                    );
                    realm.executeTransaction(new DispatchingCallback(track, 27));
                    // success becomes TRUE only if realm.executeTransaction returns without throwing. Any exception
                    // is turned into FALSE instead of onError, and the result is emitted after the
                    // realm is closed.
                    success = Boolean.TRUE;
                } catch (Exception e) {
                    success = Boolean.FALSE;
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
                // The outcome is emitted only after the finally block has closed the realm.
                emitter.onSuccess(success);
                return;
            }
            case 24: {
                // Payload is an array whose first element is the transfer list. Each wrapper with
                // status 1005 is kept and removed from its manager, and the kept list is emitted;
                // for example, statuses 1005, 1000, 1005 yield the first and third wrappers.
                TransferQueryUseCase useCase = (TransferQueryUseCase) owner;
                useCase.getClass();
                ArrayList list = new ArrayList<>();
                List transfers = (List) ((Object[]) payload)[0];
                for (int i = 0; i < transfers.size(); i++) {
                    if (((TransferWrapper) transfers.get(i)).info.getTransferStatus() == 1005) {
                        list.add((TransferWrapper) transfers.get(i));
                        // DownloadInfo goes to the cloud manager, and M3U8 and Dropbox tasks go to
                        // the local manager. A 1005 transfer with any other info type stays in the
                        // result but is removed from neither manager.
                        if (((TransferWrapper) transfers.get(i)).info instanceof DownloadInfo) {
                            DownloadInfo info = (DownloadInfo) ((TransferWrapper) transfers.get(i)).info;
                            useCase.cloudManager.removeTask(info);
                        } else {
                            boolean isM3u8 = ((TransferWrapper) transfers.get(i)).info instanceof M3U8DownloadTask;
                            TransferManager manager = useCase.localManager;
                            if (isM3u8) {
                                manager.removeTask((M3U8DownloadTask) ((TransferWrapper) transfers.get(i)).info);
                            } else if (((TransferWrapper) transfers.get(i)).info instanceof DropboxTransferInfo) {
                                manager.removeTask((DropboxTransferInfo) ((TransferWrapper) transfers.get(i)).info);
                            }
                        }
                    }
                }
                emitter.onSuccess(list);
                return;
            }
            case 25: {
                String name = (String) payload;
                ((RealmHelper) owner).getClass();
                Realm realm = null;
                try {
                    realm = Realm.getInstance(
                            TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE)
                    );
                    // The transaction uses RealmSuggestionConsumer with the payload name and 2. It
                    // emits TRUE when executeTransaction returns and the exception otherwise;
                    // RealmHelper.closeRealm runs in finally on both paths.
                    realm.executeTransaction(new RealmSuggestionConsumer(name, 2));
                    emitter.onSuccess(Boolean.TRUE);
                } catch (Exception exception) {
                    emitter.onError(exception);
                } finally {
                    RealmHelper.closeRealm(realm);
                }
                return;
            }
            default: {
                PlayListTrackEntry entry = new PlayListTrackEntry();
                // A fresh random UUID per call means the same metadata added twice creates two
                // distinct tracks.
                entry.setId(UUID.randomUUID().toString());
                entry.setSourceType(2);
                FileMetadataArchive metadata = (FileMetadataArchive) owner;
                entry.setFileMetadataArchive(metadata);
                entry.setTitleTrack(metadata.getNameFile());
                PlaylistRepository repository = PlaylistRepository.getInstance();
                String id = ((PlayListGroupEntry) payload).getId();
                repository.getClass();
                // The emitted value is whatever addTrack returns for the payload group's id; the
                // new track has source type 2 and is titled with the metadata's file name.
                emitter.onSuccess(PlaylistRepository.addTrack(id, entry, null));
            }
        }
    }

    public Object execute() {
        // Kind 18 returns the event store's lookup for the payload context. Every other kind
        // records dropped events per payload map key and returns null.
        switch (kind) {
            case 18:
                return ((Uploader) owner).eventStore.lookup((EventContext) payload);
            default:
                Uploader controller = (Uploader) owner;
                controller.getClass();
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) payload).entrySet()) {
                    // Each map value must be an Integer and is widened to long. For example, key
                    // "x" with value 3 records 3 drops with reason INVALID_PAYLOD under "x".
                    long l = ((Integer) entry.getValue()).intValue();
                    DroppedEvent.Reason reason = DroppedEvent.Reason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    controller.metricsStore.recordDroppedEvents(l, reason, key);
                }
                return null;
        }
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int index, CharSequence text) {
        boolean moved;
        if (index < 0) {
            moved = false;
        } else {
            ((PlaylistActionListener) owner).onPlaylistSelected(index, (List) payload);
            moved = true;
        }
        return moved;
    }

    public void invoke(Object value) {
        // The value is always cast to the same event type; kinds 5, 6, 7 and the default differ
        // only in the payload's type and in which static helper receives owner, payload and value.
        switch (kind) {
            case 5: {
                com.applovin.exoplayer2.g.a_2 first = (com.applovin.exoplayer2.g.a_2) payload;
                com.applovin.exoplayer2.a.b second = (com.applovin.exoplayer2.a.b) value;
                com.applovin.exoplayer2.a.a_2.S((com.applovin.exoplayer2.a.b.a_2) owner, first, second);
                return;
            }
            case 6: {
                ac_2 first = (ac_2) payload;
                com.applovin.exoplayer2.a.b second = (com.applovin.exoplayer2.a.b) value;
                com.applovin.exoplayer2.a.a_2.A((com.applovin.exoplayer2.a.b.a_2) owner, first, second);
                return;
            }
            case 7: {
                com.applovin.exoplayer2.c.e_2 first = (com.applovin.exoplayer2.c.e_2) payload;
                com.applovin.exoplayer2.a.b second = (com.applovin.exoplayer2.a.b) value;
                com.applovin.exoplayer2.a.a_2.c0((com.applovin.exoplayer2.a.b.a_2) owner, first, second);
                return;
            }
            default: {
                String first = (String) payload;
                com.applovin.exoplayer2.a.b second = (com.applovin.exoplayer2.a.b) value;
                com.applovin.exoplayer2.a.a_2.d0((com.applovin.exoplayer2.a.b.a_2) owner, first, second);
            }
        }
    }

    @Override
    public void isValidURL(boolean valid) {
        HyBidInterstitialActivity.a(
                (HyBidInterstitialActivity) owner, (String) payload, valid
        );
    }

    /**
     * The created activity is cast to MaxDebuggerAdUnitDetailActivity, so any other activity
     * reaching this callback throws ClassCastException.
     */
    public void onActivityCreated(Activity activity) {
        com.applovin.impl.sdk.n_2 first = (com.applovin.impl.sdk.n_2) payload;
        MaxDebuggerAdUnitDetailActivity activity1 = (MaxDebuggerAdUnitDetailActivity) activity;
        com.applovin.impl.mediation.debugger.ui.a.d_2.c(
                (com.applovin.impl.mediation.debugger.b.a.a_2) owner, first, activity1
        );
    }

    /**
     * Kind is not read; the result is forwarded with owner and payload to a static helper.
     */
    public void onFlowCompleted(com.applovin.impl.privacy.a.a_2 result) {
        com.applovin.impl.privacy.a.c_2.b(
                (com.applovin.impl.privacy.a.c_2) owner,
                (com.applovin.impl.privacy.a.c_2.a_2) payload,
                result
        );
    }

    @Override
    public void onSuccess(Object value) {
        String link = ((ShortLinkResult) value).getShortLink().toString();
        Context context = (Context) owner;
        String referral = context.getString(it.appideas.totaldownloader.R.string.recommend_app_content_referral);
        String subject = context.getResources().getString(it.appideas.totaldownloader.R.string.app_name);
        IntentSender intentSender = ((PendingIntent) payload).getIntentSender();
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            // The text joins the referral string, two spaces, the link, a space and two newlines;
            // for example, referral R and link L give "R  L \n\n".
            intent.putExtra(
                    "android.intent.extra.TEXT",
                    (referral == null
                            ? context.getString(it.appideas.totaldownloader.R.string.recommend_app_content) + "  "
                            : referral.concat("  ")) + link + " \n\n"
            );
            context.startActivity(Intent.createChooser(
                    intent,
                    context.getString(it.appideas.totaldownloader.R.string.choose_one),
                    intentSender
            ));
        } catch (Exception e) {
            // Any exception while building or starting the chooser is caught and shown as a toast;
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, it.appideas.totaldownloader.R.string.error_operation, 0).show();
        }
    }

    /**
     * Fixes kind 12 with a null payload, so the history branch of subscribe opens the
     * application's default realm configuration.
     */
    public CallbackDispatcher(HistoryGrouper presenter) {
        this.kind = 12;
        this.owner = presenter;
        this.payload = null;
    }

    @Override
    public void accept(Object first, Object second) {
        switch (kind) {
            case 15: {
                Boolean success = (Boolean) first;
                Throwable error = (Throwable) second;
                MvpBasePresenter presenter = (ArchiveFolderPresenter) owner;
                if (presenter.getView() != null) {
                    ((ArchiveRootFilesView) presenter.getView())
                            .onExportPermissionResult(success, (ArchiveEntry) payload);
                }
                return;
            }
            default: {
                MediaFileItem item = (MediaFileItem) first;
                Throwable error = (Throwable) second;
                ArchiveFolderPresenter presenter = (ArchiveFolderPresenter) owner;
                // running is cleared before any view check, so it resets even when no view is
                // attached.
                presenter.running = false;
                if (presenter.getView() != null) {
                    presenter.getView().releaseDialogs();
                }
                // A non-null error takes precedence. On success the payload item is reported as
                // deleted, not the emitted first value.
                if (error != null) {
                    if (presenter.getView() != null) {
                        presenter.getView().onDeleteError();
                    }
                } else if (presenter.getView() != null) {
                    presenter.getView().onItemDeleted((MediaFileItem) payload);
                }
            }
        }
    }
}
