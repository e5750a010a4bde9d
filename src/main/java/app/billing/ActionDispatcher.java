/*
 * Lets one object stand in for several unrelated callbacks: a billing SKU listener, Rx emitter
 * source, Action, Function, BiConsumer, a single-choice dialog callback and a Realm transaction.
 * Each use captures up to three untyped values and an int kind at construction, and the entry
 * point the caller invokes casts them to the types it expects. The jobs it covers include
 * reporting archive moves, mapping archive entries to copy tasks, building metrics from a cursor,
 * copying playlist tracks inside a Realm transaction, and saving bookmarks and download items. It
 * also migrates file paths, adds selected files to playlists, renames playlists, handles playlist
 * dialog choices, launches a purchase flow and reports cloud downloads. No state is shared between
 * entry points beyond the three final values.
 */
package app.billing;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.applovin.exoplayer2.h.ad_2;
import com.afollestad.materialdialogs.MaterialDialog;

import app.archivesearch.CloudPresenterCallback;
import app.archivesearch.CloudSearchPresenter;
import app.archivesearch.CloudSearchState;
import app.callbacks.CallbackDispatcher;
import account.CloudAccount;
import app.consent.ErrorLogger;
import app.dispatch2.PlaylistTrackOperation;
import app.media2.CatalogHandler;
import app.media2.FileItemState;
import app.media2.InterstitialLoader;
import app.media2.ListPresenter;
import app.media2.PlaylistEditTransaction;
import app.media2.PlaylistPresenter;
import app.media2.PlaylistRepository;
import app.prefs.AppExecutor;
import app.prefs.DownloadRxFactory;
import app.storage.StorageMigrator;
import app.transfers.MultiEventHandler;
import app.transfers.RealmHelper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmQuery;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.advancedsearch.CloudArchivesSearchAdvancedViewController;
import it.ixnenex.tdownloader.archive.ArchiveCloudFolderPresenter;
import it.ixnenex.tdownloader.archive.ArchiveCloudFolderView;
import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.ArchiveFileSaveCallback;
import it.ixnenex.tdownloader.archive.ArchiveFolderPresenter;
import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;
import it.ixnenex.tdownloader.archive.MediaFileItem;
import it.ixnenex.tdownloader.archive.PlayListCopyOperation;
import it.ixnenex.tdownloader.model.BookmarkEntry;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.model.PlaylistTrackMetadataCloudObject;
import it.ixnenex.tdownloader.model.PlaylistTrackMetadataMediaStore;
import it.ixnenex.tdownloader.model.TDownloaderDownloadItem;
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import timber.log.Timber;

// Shared callback; which action runs is selected by kind and the three captured values.
public final class ActionDispatcher implements SkuDetailsResponseListener, SingleOnSubscribe, Action,
        Function, BiConsumer, MaterialDialog.ListCallbackSingleChoice, Realm.Transaction {
    /**
     * Only apply, subscribe, onSelection and invoke branch on kind. Every other entry point ignores it
     * and assumes fixed types for first, second and third, so a wrong pairing fails with
     * ClassCastException at the first cast.
     */
    public final int kind;

    /**
     * Usually the presenter, controller or manager whose state or view the action touches. It is
     * the selected item set in subscribe kind 11 and a Realm configuration that may be null in
     * subscribe kind 3.
     */
    public final Object first;

    /**
     * Second captured value, cast per entry point: for example a String, a Map, a HashSet, a
     * CloudAccount, a Realm configuration or the Activity used for billing.
     */
    public final Object second;

    /**
     * Third captured value, cast per entry point. It may legitimately be null in execute(Realm),
     * where it is null-checked before use.
     */
    public final Object third;

    /**
     * Values are stored as given with no checks, so a type or null mismatch only shows up when an
     * entry point runs.
     */
    public ActionDispatcher(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The value is ignored and only the throwable decides the outcome. The busy flag and the
     * progress indicator are cleared before reporting, so the view leaves its loading state on
     * both success and failure. Each view call is skipped when getView() returns null.
     */
    @Override
    public void accept(Object value, Object error) {
        Throwable throwable = (Throwable) error;
        ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) this.first;
        archivePresenter.running = false;
        if (archivePresenter.getView() != null) {
            archivePresenter.getView().hideProgress();
        }
        if (throwable != null) {
            if (archivePresenter.getView() != null) {
                archivePresenter.getView().onMoveFilesError();
            }
        } else if (archivePresenter.getView() != null) {
            // On success, second is passed as a String and third as the ArchiveEntry that was
            // moved.
            archivePresenter.getView().onItemMoved((String) this.second, (ArchiveEntry) this.third);
        }
    }

    /**
     * Kind 5 maps one ArchiveEntry to an Observable of a copy task. Every other kind treats the
     * input as a Cursor and returns a built h3.a_2.
     */
    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            case 5: {
                ArchiveEntry archiveEntry = (ArchiveEntry) value;
                ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) this.first;
                // The unused getClass() call throws NullPointerException right here if first is
                // null.
                archivePresenter.getClass();
                int entryType = archiveEntry.getId();
                String secondValue = (String) this.second;
                String thirdValue = (String) this.third;
                Observable operation;
                // Both branches cast to MediaFileItem, so an entry of any other class throws
                // ClassCastException. Note that the two tasks take the two String values in
                // opposite order: third then second for type 2, second then third otherwise.
                if (entryType == 2) {
                    MediaFileItem mediaFileItem = (MediaFileItem) archiveEntry;
                    PlayListCopyOperation copyOperation = new PlayListCopyOperation(archivePresenter, mediaFileItem, thirdValue, secondValue, 1);
                    // onErrorReturnItem turns a failed copy into a FALSE emission, so the consumer
                    // of the Observable sees a result instead of a stream error.
                    operation = Single.create(copyOperation).onErrorReturnItem(Boolean.FALSE).toObservable();
                } else {
                    MediaFileItem mediaFileItem = (MediaFileItem) archiveEntry;
                    com.applovin.impl.mediation.debugger.ui.a.g_2 copyTask = new com.applovin.impl.mediation.debugger.ui.a.g_2(archivePresenter,
                            mediaFileItem, secondValue, thirdValue, 3);
                    operation = Single.create(copyTask).onErrorReturnItem(Boolean.FALSE).toObservable();
                }
                return operation;
            }
            default: {
                // Each row is read as column 0 key, column 1 reason code and column 2 count. Rows
                // are grouped into the Map passed as second, in cursor order.
                Cursor cursor = (Cursor) value;
                l3.k eventStore = (l3.k) this.first;
                eventStore.getClass();
                Map map = (Map) this.second;
                while (cursor.moveToNext()) {
                    String string = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    // Starts as REASON_UNKNOWN, so any code outside 0 to 6, such as 7 or -1, keeps
                    // it after the log line below.
                    h3.c_2.a_2 reason = h3.c_2.a_2.REASON_UNKNOWN;
                    if (reasonCode == 0) {
                        reason = h3.c_2.a_2.REASON_UNKNOWN;
                    } else if (reasonCode == 1) {
                        reason = h3.c_2.a_2.MESSAGE_TOO_OLD;
                    } else if (reasonCode == 2) {
                        reason = h3.c_2.a_2.CACHE_FULL;
                    } else if (reasonCode == 3) {
                        reason = h3.c_2.a_2.PAYLOAD_TOO_BIG;
                    } else if (reasonCode == 4) {
                        reason = h3.c_2.a_2.MAX_RETRIES_REACHED;
                    } else if (reasonCode == 5) {
                        reason = h3.c_2.a_2.INVALID_PAYLOD;
                    } else if (reasonCode == 6) {
                        reason = h3.c_2.a_2.SERVER_ERROR;
                    } else {
                        i3.a_2.a(reasonCode, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                    }
                    long count = cursor.getLong(2);
                    // A list is created the first time a key is seen, so repeated keys append. For
                    // example, rows ("a",1,5) and ("a",2,3) give a -> [(5, MESSAGE_TOO_OLD), (3,
                    // CACHE_FULL)].
                    if (!map.containsKey(string)) {
                        map.put(string, new ArrayList());
                    }
                    ((List) map.get(string)).add(new h3.c_2(count, reason));
                }
                // Each map entry becomes one h3.d_2 holding the key and an unmodifiable view of
                // its list, appended to builder.b of the builder passed as third.
                Iterator iterator = map.entrySet().iterator();
                h3.a_2.a_3 builder = (h3.a_2.a_3) this.third;
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    int ignored = h3.d_2.c;
                    new ArrayList();
                    String key = (String) entry.getKey();
                    List droppedEvents = (List) entry.getValue();
                    h3.d_2 sourceMetrics = new h3.d_2(key, Collections.unmodifiableList(droppedEvents));
                    builder.b.add(sourceMetrics);
                }
                // The timestamp is taken before the query and handed to l3.j_2. endTransaction
                // sits in finally so the transaction is closed even when the read or mapping
                // throws.
                long now = eventStore.b.a();
                SQLiteDatabase database = eventStore.e();
                database.beginTransaction();
                h3.f_2 timeWindow;
                try {
                    timeWindow = (h3.f_2) l3.k.m(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new l3.j_2(now));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                builder.a = timeWindow;
                // Storage size is page_count times page_size. For example, 100 pages of 4096 bytes
                // gives 409600 bytes, which is paired with l3.e_2.a.b_4.
                long storageSize = eventStore.e().compileStatement("PRAGMA page_count").simpleQueryForLong() * eventStore.e().compileStatement("PRAGMA page_size").simpleQueryForLong();
                long maxStorageSize = l3.e_2.a.b_4;
                h3.e_2 storageMetrics = new h3.e_2(storageSize, maxStorageSize);
                builder.c = new h3.b(storageMetrics);
                builder.d = eventStore.e.get();
                // The result copies the four builder fields, with the metrics list again wrapped
                // as unmodifiable.
                return new h3.a_2(builder.a, Collections.unmodifiableList(builder.b), builder.c, builder.d);
            }
        }
    }

    /**
     * Must run inside a Realm transaction, since it creates objects and changes the list of first.
     * It clones the track in second into the playlist in first.
     */
    @Override
    public void execute(Realm realm) {
        PlayListGroupEntry playListGroupEntry = (PlayListGroupEntry) this.first;
        // Creates the track list on first use, so the add at the end never hits a null list.
        if (playListGroupEntry.getTrackEntryList() == null) {
            playListGroupEntry.setTrackEntryList(new RealmList<>());
        }
        // A fresh random UUID becomes the primary key, so the copy does not clash with the id of
        // the source track.
        String id = UUID.randomUUID().toString();
        PlayListTrackEntry playListTrackEntry = realm.createObject(PlayListTrackEntry.class, id);
        PlayListTrackEntry sourceEntry = (PlayListTrackEntry) this.second;
        playListTrackEntry.setFileCloudMetadata(sourceEntry.getFileCloudMetadata());
        playListTrackEntry.setTitleTrack(sourceEntry.getTitleTrack());
        playListTrackEntry.setFileMediaStorage(sourceEntry.getFileMediaStorage());
        PlayListTrackEntry archiveEntry = (PlayListTrackEntry) this.third;
        // Third is optional; archive metadata is copied only when third and its archive metadata
        // are both non-null.
        if (archiveEntry != null && archiveEntry.getFileMetadataArchive() != null) {
            playListTrackEntry.setFileMetadataArchive(archiveEntry.getFileMetadataArchive());
        }
        playListTrackEntry.setSourceType(sourceEntry.getSourceType());
        PlayListTrackEntry managedEntry = realm.copyToRealm(playListTrackEntry);
        playListGroupEntry.getTrackEntryList().add(managedEntry);
    }

    /**
     * Chooses by kind. 3 saves a bookmark, 9 rewrites archive paths, 10 and 11 add selected files
     * to a playlist, 14 renames a playlist, and any other kind saves a download item.
     */
    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (this.kind) {
            case 3: {
                String title = (String) this.second;
                String url = (String) this.third;
                RealmConfiguration configuration = (RealmConfiguration) this.first;
                Realm realm = null;
                try {
                    // A null configuration falls back to the application Realm configuration
                    // obtained with Boolean.FALSE. The finally block closes the Realm on success
                    // and on error.
                    realm = configuration == null ? Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE))
                            : Realm.getInstance(configuration);
                    BookmarkEntry bookmarkEntry = new BookmarkEntry();
                    bookmarkEntry.setTitle(title);
                    bookmarkEntry.setUrl(url);
                    realm.executeTransaction(new TaskCallback(bookmarkEntry, 10));
                    // The bookmark emitted is the same instance built here and handed to
                    // TaskCallback.
                    emitter.onSuccess(bookmarkEntry);
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
                return;
            }
            case 9: {
                String pathToFind = (String) this.second;
                String newPath = (String) this.third;
                // Finds the archive record by its old path and stores the new path. Only when an
                // HLS playlist path is set does it rebase that path under the app files directory.
                FileMetadataArchiveRepository repository = ((StorageMigrator) this.first).archive;
                try {
                    Timber.d("FILE PATH TO FIND:" + pathToFind);
                    repository.getClass();
                    FileMetadataArchive findByPath = FileMetadataArchiveRepository.findByPath(pathToFind);
                    if (findByPath != null) {
                        findByPath.setPathFile(newPath);
                        if (findByPath.getPathToHlsFileM3U8() != null && findByPath.getPathToHlsFileM3U8().length() > 0) {
                            File file = new File(TDownloadedApplication.getInstance().getFilesDir(), "TDownloader");
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            // Keeps the suffix from ".m3u8Playlists" on. For example,
                            // "/old/root/.m3u8Playlists/a.m3u8" becomes
                            // "<filesDir>/TDownloader/.m3u8Playlists/a.m3u8". If the marker is
                            // absent, indexOf gives -1 and substring throws, which ends in the
                            // catch below.
                            findByPath.setPathToHlsFileM3U8(file.getAbsolutePath().concat("/")
                                    .concat(findByPath.getPathToHlsFileM3U8()
                                    .substring(findByPath.getPathToHlsFileM3U8().indexOf(".m3u8Playlists"))));
                        }
                        FileMetadataArchiveRepository.saveArchive(findByPath);
                        emitter.onSuccess(Boolean.TRUE);
                    }
                    // Reached also when no record matches the old path, so a missing record still
                    // reports TRUE.
                    emitter.onSuccess(Boolean.TRUE);
                } catch (Exception e) {
                    // Failures are reported to ErrorLogger and logged at priority 6, the Android
                    // error level, before the Single fails.
                    ErrorLogger.report(e);
                    Object[] args = new Object[0];
                    Timber.log(6, e, "Error update metadata file in migration", args);
                    emitter.onError(e);
                }
                return;
            }
            case 10: {
                // Builds one new track per selected item, with a random id and the source type
                // read from progress. HashSet iteration order is unspecified, so track order in
                // the playlist is too.
                ListPresenter listPresenter = (ListPresenter) this.first;
                listPresenter.getClass();
                ArrayList arrayList = new ArrayList();
                for (FileItemState fileItemState : (HashSet<FileItemState>) this.second) {
                    PlayListTrackEntry playListTrackEntry = new PlayListTrackEntry();
                    playListTrackEntry.setId(UUID.randomUUID().toString());
                    playListTrackEntry.setSourceType(fileItemState.progress);
                    int sourceType = playListTrackEntry.getSourceType();
                    // Type 2 takes archive metadata and the file name as title. Type 3 copies
                    // media-store fields from callback, setting a thumbnail only when uri is
                    // non-null. Other types keep just id and source type.
                    if (sourceType != 2) {
                        if (sourceType == 3) {
                            PlaylistTrackMetadataMediaStore playlistTrackMetadataMediaStore = new PlaylistTrackMetadataMediaStore();
                            playlistTrackMetadataMediaStore.setSize(fileItemState.callback.size);
                            playlistTrackMetadataMediaStore.setTitle(fileItemState.callback.title);
                            playlistTrackMetadataMediaStore.setMimeType(fileItemState.callback.mimeType);
                            playlistTrackMetadataMediaStore.setUrlFile(fileItemState.callback.uriString);
                            playlistTrackMetadataMediaStore.setAlbum(fileItemState.callback.album);
                            playlistTrackMetadataMediaStore.setArtist(fileItemState.callback.artist);
                            playlistTrackMetadataMediaStore.setDuration(fileItemState.callback.duration);
                            playlistTrackMetadataMediaStore.setLastModified(fileItemState.callback.dateModified);
                            Uri uri = fileItemState.callback.uri;
                            if (uri != null) {
                                playlistTrackMetadataMediaStore.setUrlThumbString(uri.toString());
                            }
                            playListTrackEntry.setFileMediaStorage(playlistTrackMetadataMediaStore);
                            playListTrackEntry.setTitleTrack(fileItemState.callback.title);
                        }
                    } else {
                        playListTrackEntry.setFileMetadataArchive(fileItemState.archive);
                        playListTrackEntry.setTitleTrack(fileItemState.archive.getNameFile());
                    }
                    arrayList.add(playListTrackEntry);
                }
                PlaylistRepository playlistRepository = listPresenter.storage;
                playlistRepository.getClass();
                // Third is the target playlist id; whatever addTracks returns is emitted as the
                // result.
                emitter.onSuccess(PlaylistRepository.addTracks((String) this.third, arrayList));
                return;
            }
            case 11: {
                ArrayList arrayList = new ArrayList();
                for (FileItemState fileItemState : (HashSet<FileItemState>) this.first) {
                    PlayListTrackEntry playListTrackEntry = new PlayListTrackEntry();
                    playListTrackEntry.setId(UUID.randomUUID().toString());
                    playListTrackEntry.setSourceType(fileItemState.progress);
                    // Only type 1 gets cloud metadata; the account id and service type come from
                    // the CloudAccount in second. Other types keep just id and source type.
                    if (playListTrackEntry.getSourceType() == 1) {
                        CloudServiceObject cloudServiceObject = fileItemState.cloudObject;
                        playListTrackEntry.setTitleTrack(cloudServiceObject.getName());
                        PlaylistTrackMetadataCloudObject playlistTrackMetadataCloudObject = new PlaylistTrackMetadataCloudObject();
                        playlistTrackMetadataCloudObject.setCloudMimeType(cloudServiceObject.getMimeType());
                        playlistTrackMetadataCloudObject.setIdCloudFile(cloudServiceObject.getId());
                        playlistTrackMetadataCloudObject.setPathCloudObject(cloudServiceObject.getPath());
                        playlistTrackMetadataCloudObject.setUrlStreamFileCloud(cloudServiceObject.getUrlShowOrStream());
                        CloudAccount cloudAccount = (CloudAccount) this.second;
                        playlistTrackMetadataCloudObject.setAccountCloudName(cloudAccount.id);
                        playlistTrackMetadataCloudObject.setCloudType(cloudAccount.serviceType);
                        playlistTrackMetadataCloudObject.setUrlThumbFileCloud(cloudServiceObject.getUrlThumbFile());
                        playListTrackEntry.setFileCloudMetadata(playlistTrackMetadataCloudObject);
                    }
                    arrayList.add(playListTrackEntry);
                }
                PlaylistRepository playlistRepository = PlaylistRepository.getInstance();
                playlistRepository.getClass();
                emitter.onSuccess(PlaylistRepository.addTracks((String) this.third, arrayList));
                return;
            }
            case 14: {
                // Looks up the playlist by id with case-sensitive matching and applies the new
                // name in a transaction.
                String playlistName = (String) this.second;
                String playlistId = (String) this.third;
                PlaylistPresenter playlistPresenter = (PlaylistPresenter) this.first;
                playlistPresenter.repository.getClass();
                Realm realm = null;
                Boolean result;
                try {
                    realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE));
                    RealmQuery query = realm.where(PlayListGroupEntry.class);
                    query.equalTo("id", playlistId, Case.SENSITIVE);
                    PlayListGroupEntry playListGroupEntry = (PlayListGroupEntry) query.findFirst();
                    realm.executeTransaction(new PlaylistEditTransaction(playListGroupEntry, playlistName, 1));
                    result = Boolean.TRUE;
                } catch (Exception e) {
                    // Any exception becomes FALSE, so this Single always succeeds and callers must
                    // check the Boolean rather than onError.
                    result = Boolean.FALSE;
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
                emitter.onSuccess(result);
                return;
            }
            default: {
                // Saves the download item in third inside a transaction, using the configuration
                // in second or the default when null, and emits the same item.
                TDownloaderDownloadItem tDownloaderDownloadItem = (TDownloaderDownloadItem) this.third;
                ((RealmHelper) this.first).getClass();
                RealmConfiguration configuration = (RealmConfiguration) this.second;
                Realm realm = null;
                try {
                    realm = configuration == null ? Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE))
                            : Realm.getInstance(configuration);
                    realm.executeTransaction(new MultiEventHandler(tDownloaderDownloadItem, 0));
                    emitter.onSuccess(tDownloaderDownloadItem);
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    // RealmHelper.closeRealm runs in finally, so the instance is released even
                    // when the transaction throws.
                    RealmHelper.closeRealm(realm);
                }
                return;
            }
        }
    }

    /**
     * Passes the context in second and the event in third to scheduler.d.P first, then calls
     * scheduler.a.a with the same context and 1. It always returns null.
     */
    public Object execute() {
        j3.a_2 scheduler = (j3.a_2) this.first;
        l3.d_2 eventStore = scheduler.d;
        e3.n_2 event = (e3.n_2) this.third;
        e3.s_2 transportContext = (e3.s_2) this.second;
        eventStore.P(transportContext, event);
        scheduler.a.a(transportContext, 1);
        return null;
    }

    @Override
    public boolean onSelection(MaterialDialog appDialog, View itemView, int which, CharSequence text) {
        switch (this.kind) {
            case 12: {
                PlayListCatalogDetailsTrackController playListCatalogDetailsTrackController = (PlayListCatalogDetailsTrackController) this.first;
                playListCatalogDetailsTrackController.getClass();
                // which is -1 when nothing was chosen. Choosing the playlist the track is already
                // in, compared ignoring case, does nothing, yet the selection still counts as
                // handled.
                if (which > -1) {
                    PlayListGroupEntry playListGroupEntry = (PlayListGroupEntry) ((List) this.second).get(which);
                    if (!playListGroupEntry.getId().equalsIgnoreCase(playListCatalogDetailsTrackController.playlistId)) {
                        InterstitialLoader interstitialLoader = (InterstitialLoader) playListCatalogDetailsTrackController.presenter;
                        String currentPlaylistId = playListCatalogDetailsTrackController.playlistId;
                        if (interstitialLoader.getView() != null) {
                            // Progress is shown before the task starts; CatalogHandler receives
                            // the result on the main thread.
                            interstitialLoader.getView().showProgress();
                        }
                        String targetPlaylistId = playListGroupEntry.getId();
                        PlaylistTrackOperation trackOperation = new PlaylistTrackOperation(interstitialLoader, (PlayListTrackEntry) this.third,
                                targetPlaylistId, currentPlaylistId, 2);
                        // The operation runs on Schedulers.io() and its result is observed on the main
                        // thread. The observer is added to the loader's disposables so it is
                        // disposed with them.
                        Single single = Single.create(trackOperation);
                        AppExecutor.getInstance().getClass();
                        Single observedSingle = CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io()));
                        CatalogHandler catalogHandler = new CatalogHandler(interstitialLoader, 1);
                        Disposable observer = observedSingle.subscribe((io.reactivex.functions.Consumer) catalogHandler);
                        interstitialLoader.disposables.add(observer);
                    }
                }
                return true;
            }
            default: {
                CloudArchivesSearchAdvancedViewController cloudArchivesSearchAdvancedViewController = (CloudArchivesSearchAdvancedViewController) this.first;
                cloudArchivesSearchAdvancedViewController.getClass();
                boolean handled;
                // A negative index means no choice, so false is returned and nothing starts.
                if (which < 0) {
                    handled = false;
                } else {
                    PlayListGroupEntry playListGroupEntry = (PlayListGroupEntry) ((List) this.second).get(which);
                    CloudSearchPresenter cloudSearchPresenter = (CloudSearchPresenter) cloudArchivesSearchAdvancedViewController.presenter;
                    cloudSearchPresenter.getClass();
                    CloudSearchState cloudSearchState = (CloudSearchState) this.third;
                    // The task is built from the searched cloud object and account held in third,
                    // targeting the chosen playlist. Unlike kind 12, the subscription is not kept
                    // in any disposable set.
                    Single single = DownloadRxFactory.createCloudTaskObservable((CloudServiceObject) cloudSearchState.model,
                            cloudSearchState.account, playListGroupEntry);
                    AppExecutor.getInstance().getClass();
                    Single observedSingle = CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io()));
                    CloudPresenterCallback presenterCallback = new CloudPresenterCallback(cloudSearchPresenter, 1);
                    observedSingle.subscribe(presenterCallback);
                    handled = true;
                }
                return handled;
            }
        }
    }

    /**
     * The listener is cast for both kinds. Kind 1 forwards first, second, third and listener to
     * a_2.B; any other kind forwards them to a_2.h0.
     */
    public void invoke(Object listener) {
        switch (this.kind) {
            case 1: {
                com.applovin.exoplayer2.c.h_2 evaluation = (com.applovin.exoplayer2.c.h_2) this.third;
                com.applovin.exoplayer2.a.b analyticsListener = (com.applovin.exoplayer2.a.b) listener;
                com.applovin.exoplayer2.a.a_2.B((com.applovin.exoplayer2.a.b.a_2) this.first,
                        (com.applovin.exoplayer2.v_2) this.second, evaluation, analyticsListener);
                return;
            }
            default: {
                com.applovin.exoplayer2.j.h_2 selections = (com.applovin.exoplayer2.j.h_2) this.third;
                com.applovin.exoplayer2.a.b analyticsListener = (com.applovin.exoplayer2.a.b) listener;
                com.applovin.exoplayer2.a.a_2.h0((com.applovin.exoplayer2.a.b.a_2) this.first, (ad_2) this.second, selections, analyticsListener);
                return;
            }
        }
    }

    /**
     * Response code 0 is the billing library's OK code. Only then, with a non-empty list, is the
     * purchase flow launched for the first SkuDetails on the Activity in second.
     */
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List list) {
        BillingManager billingManager = (BillingManager) this.first;
        billingManager.getClass();
        int responseCode = billingResult.getResponseCode();
        BillingManager.PurchaseErrorListener errorListener = (BillingManager.PurchaseErrorListener) this.third;
        if (responseCode == 0 && list != null && !list.isEmpty()) {
            BillingFlowParams build = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) list.get(0)).build();
            // The launch result code is only logged. On this path the error listener is just
            // null-checked by getClass() and not called.
            Timber.d("resul billing request: " + billingManager.billingClient.launchBillingFlow((Activity) this.second, build).getResponseCode());
            errorListener.getClass();
        } else {
            // Reached for any non-OK code and for a null or empty list.
            errorListener.onError();
        }
    }

    @Override
    public void run() {
        // Clears the loading flag whether or not a view is attached. When a view is present, it
        // hides progress and reports the file in second with the String in third.
        ArchiveCloudFolderPresenter archiveCloudFolderPresenter = ((ArchiveFileSaveCallback) this.first).task.presenter;
        archiveCloudFolderPresenter.loadingDetails = false;
        if (archiveCloudFolderPresenter.getView() != null) {
            ((ArchiveCloudFolderView) archiveCloudFolderPresenter.getView()).hideProgress();
            ((ArchiveCloudFolderView) archiveCloudFolderPresenter.getView()).onFileDownloaded((File) this.second, (String) this.third);
        }
    }
}
