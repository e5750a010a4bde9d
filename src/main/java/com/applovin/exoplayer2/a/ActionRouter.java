/*
 * Serves as one callback object for several unrelated interfaces: a video-ad result consumer, a
 * cursor-reading function, an RxJava SingleOnSubscribe, a MaterialDialog single-choice listener,
 * and further forwarding methods. Each method casts target, payload and extra to the types its
 * branch expects, so the creator must pair the constructor arguments with the matching kind; a
 * mismatch only shows up as a ClassCastException when the callback runs. subscribe, onSelection
 * and invoke switch on kind, while accept, apply, onActivityCreated and onClick ignore it. The
 * database branches open a Realm instance, run one transaction, close the instance in finally and
 * report the outcome through the emitter.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;

import com.applovin.exoplayer2.v_2;
import com.afollestad.materialdialogs.MaterialDialog;
import com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.video.ad.VideoAdViewFactory;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.VastScenario;

import account.CloudAccount;

import app.transfers.RealmHelper;

import app.download4.DownloadEntity;

import e3.s_2;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;

import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.archive.ArchiveCloudFolderPresenter;
import it.ixnenex.tdownloader.archive.ArchiveCloudFolderViewController;
import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;
import it.ixnenex.tdownloader.archive.SearchTextHandler;
import it.ixnenex.tdownloader.browser.BrowserViewController;
import it.ixnenex.tdownloader.browser.BrowserViewController.DownloadCallback;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import l3.k;

import timber.log.Timber;

import okhttp3.HttpUrl;

import app.media2.ArrayListCast;
import app.media2.ControllerCallback;
import app.media2.PlayListGroupConsumer;
import app.media2.InterstitialLoader;
import app.media2.ResultConsumer;
import app.media2.TrackEntryMapper;

import app.ads4.StartupState;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import app.billing.ActionDispatcher;

import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import app.prefs.DownloadRxFactory;

import app.search.InjectionTask;
import app.hls.MasterPlaylist;
import app.hls.Playlist;
import it.ixnenex.tdownloader.StringResponseCallback;

/**
 * All four fields are final and set once, so an instance is a fixed bundle of arguments; the same
 * object may be passed where any of these interfaces is expected, but only methods whose casts fit
 * its contents will work.
 */
public final class ActionRouter implements NonNullConsumer, MaterialDialog.ListCallbackSingleChoice, SingleOnSubscribe
{
    /**
     * Untyped slots whose meaning depends on kind and on the method called; for example, in
     * onSelection kind 7 target is the folder controller, payload the playlist list and extra the
     * archive entry.
     */
    public final Object target, payload, extra;
    // selects which callback the shared interface methods run
    public final int kind;

    public ActionRouter(Object t, Object p, Object e, int k)
    {
        target = t;
        payload = p;
        extra = e;
        kind = k;
    }

    /**
     * Ignores kind and forwards the three fields plus the delivered value to the static
     * VideoAdViewFactory.a.
     */
    @Override
    public void accept(Object value)
    {
        VideoAdViewFactory.a(
                (VideoAdViewFactory) target,
                (VideoAdViewFactory.VideoPlayerListener) payload,
                (VastScenario) extra,
                (Either) value
        );
    }

    /**
     * Turns every remaining row of the cursor into an event and appends it, wrapped with its row
     * id and extra, to the list held in payload; the return value is always null, so callers read
     * results from that list. Columns used: 0 row id, 1 transport name, 2 and 3 longs, 4 encoding
     * name, 5 inline bytes, 6 optional int, 7 a flag choosing where the bytes live.
     */
    public Object apply(Object o)
    {
        k this1 = (k) target;
        Cursor cur = (Cursor) o;

        while(cur.moveToNext())
        {
            long eventId = cur.getLong(0);
            // A non-zero column 7 means the bytes are read straight from column 5; zero means they
            // are gathered from the event_payloads table by row id.
            boolean isHuge = cur.getInt(7) != 0;
            e3.h_2.a_2 builder = new e3.h_2.a_2();
            builder.f = new HashMap<String, String>();
            String transportName = cur.getString(1);
            // A null transport name stops the whole loop with an exception; events already
            // appended to the payload list stay there.
            if (transportName == null)
            {
                throw new NullPointerException("Null transportName");
            }
            else
            {
                builder.a =  transportName;
                builder.d = cur.getLong(2);
                builder.e = cur.getLong(3);
                if(isHuge)
                {
                    String encodingName = cur.getString(4);
                    // A null encoding name falls back to k.f instead of building a new b3.b.
                    b3.b pseudonymousId = encodingName == null ? k.f :
                            new b3.b(encodingName);
                    byte[] blob = cur.getBlob(5);
                    builder.c(new e3.m(pseudonymousId, blob));
                }
                else
                {
                    String encodingName = cur.getString(4);
                    b3.b pseudonymousId2  = encodingName == null ? k.f :
                            new b3.b(encodingName);
                    // the payload is stored in chunks, joined here in sequence order
                    Cursor cursor = this1.e().query(
                            "event_payloads",
                            new String[] { "bytes"},
                            "event_id = ?",
                            new String[] {String.valueOf(eventId)},
                            null,
                            null,
                            "sequence_num");
                    byte[] p;
                    try{
                        List<byte[]> byteList = new ArrayList<>();
                        int totalLen = 0;

                        // First pass only collects chunks and sums their lengths, so the second
                        // pass can allocate one array of the exact size.
                        while(cursor.moveToNext())
                        {
                            byte[] chunk = cursor.getBlob(0);
                            byteList.add(chunk);
                            totalLen += chunk.length;
                        }

                        byte[] p2 = new byte[totalLen];
                        int idx = 0;

                        // Each chunk is copied at the running offset; chunks of 3 and 2 bytes give
                        // totalLen 5, the first copied at 0 and the second at 3. No chunks yields
                        // an empty array.
                        for(int i = 0; i < byteList.size(); ++i)
                        {
                            byte[] item = byteList.get(i);
                            System.arraycopy(item,0,p2,idx, item.length);
                            idx += item.length;
                        }

                        p = p2;
                    } finally {
                        cursor.close();
                    }

                    builder.c(new e3.m(pseudonymousId2, p));
                }

                // Column 6 is copied only when it is not SQL NULL; otherwise builder.b keeps its
                // default.
                if(!cur.isNull(6))
                {
                    builder.b = cur.getInt(6);
                }

                e3.h_2 event = builder.b();

                l3.b item = new l3.b(eventId, (s_2) extra, event);
                List<l3.b> ref = (List<l3.b>) payload;
                ref.add(item);
            }
        }

        return null;
    }

    /**
     * Dispatches on kind: 6 re-injects scripts into a web view, 8 emits image archives present on
     * disk, 11 and 12 write playlists and emit a Boolean, and every other kind saves a download
     * entity and emits it or an error.
     */
    @Override
    public void subscribe(SingleEmitter emitter)
    {
        switch(kind)
        {
            case 6: {
                // log the failed injection and inject the script into the web view again
                // The script download's callback holds the task; loadScripts then injectInto is the
                // same reload-and-inject a_2 kind 14 runs with the application context.
                StringResponseCallback callback = (StringResponseCallback)target;
                String errorMessage = (String) payload;
                Timber.d("inject js called error: " + errorMessage);

                InjectionTask scInjector = callback.task;
                scInjector.injector.loadScripts(TDownloadedApplication.getInstance().getApplicationContext());
                scInjector.injector.injectInto((WebView)extra);
                return;
            }
            case 8: {
                // archived files of the folder that still exist on disk
                String f1 = "";
                String f2 = "/";
                String p_custom = (String) payload;
                String f = (String) extra;
                File customFolder = new File(StartupState.getInstance().getStorageDirectory(), "TDownloader");
                // A non-null payload replaces the default TDownloader directory under the storage
                // directory as the root folder.
                if (p_custom != null) {
                    customFolder = new File(p_custom);
                }

                String p_main = customFolder.getAbsolutePath();
                // Example: root /sd/TDownloader and f = Music give absolute /sd/TDownloader/Music
                // and relative /Music. When f is "/" or equals the root path, ignoring case, the
                // relative path is "/" and the absolute path is the root itself.
                if (!f.equalsIgnoreCase(f2) && !f.equalsIgnoreCase(p_main)) {
                    f1 = p_main.concat("/").concat(f);
                    f2 = f2.concat(f);
                } else {
                    f2 = "/";
                    f1 = p_main;
                }

                // Collapses double slashes, so an f that already starts with "/" gives /Music
                // rather than //Music.
                String relativePath = f2.replace("//", "/");
                String absolutePath = f1.replace("//", "/");

                List<FileMetadataArchive> archives = FileMetadataArchiveRepository.listByFolder(relativePath);
                File folder = new File(absolutePath);
                List<FileMetadataArchive> entries = new ArrayList<>();
                // listFiles returns null when the folder is missing or not a directory; the inner
                // loop then throws, the catch swallows it for every archive, and an empty list is
                // emitted.
                File[] files = folder.listFiles();

                // An archive is kept only when a plain file has the same absolute path, ignoring
                // case, and its extension is an image extension; the inner loop stops at the first
                // path match either way.
                for(FileMetadataArchive item : archives)
                {
                    try
                    {
                        for(File file : files)
                        {
                            if(!file.isDirectory() && item.getPathFile().equalsIgnoreCase(file.getAbsolutePath()))
                            {
                                String pathExt = item.getExtensionFile();
                                if(pathExt != null&& AppUtils.isImageExtension(pathExt))
                                {
                                    entries.add(item);
                                }

                                break;
                            }
                        }
                    } catch(Exception ex) {}
                }
                // Emits the kept archives in the reverse of the repository's order.
                Collections.reverse(entries);
                emitter.onSuccess(entries);
                return;
            }
            case 11: {
                // add the track to the playlist
                PlayListTrackEntry track = (PlayListTrackEntry) payload;
                String playlistId = (String) extra;
                boolean success = false;

                Realm role = null;
                try {
                    role = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
                    Case sensitive = Case.SENSITIVE;
                    RealmQuery<PlayListGroupEntry> query = role.where(PlayListGroupEntry.class);
                    query.equalTo("id", playlistId, sensitive);
                    // findFirst returns null when no playlist has this id; the transaction runner
                    // receives that value unchanged.
                    PlayListGroupEntry playListGroupEntry = query.findFirst();

                    RealmQuery<PlayListTrackEntry> query2 = role.where(PlayListTrackEntry.class);
                    query2.equalTo("id", track.getId(), sensitive);
                    PlayListTrackEntry trackEntry = query2.findFirst();
                    // Receives the playlist, the track passed in and the stored copy of that
                    // track, which is null when none matches the id.
                    ActionDispatcher runner =
                            new ActionDispatcher(
                                    playListGroupEntry,
                                    track,
                                    trackEntry,
                                    13);
                    role.executeTransaction(runner);

                    success = true;
                } catch (Exception ex) {
                    // reported to the subscriber as false
                } finally {
                    if (role != null) {
                        role.close();
                    }
                }

                // true only when the Realm was opened and the transaction finished without an
                // exception.
                emitter.onSuccess(success);
                return;
            }
            case 12: {
                // update the playlist inside a transaction
                boolean success = false;
                String playlistId = ((PlayListGroupEntry) payload).getId();
                String value = (String) extra;

                Realm role = null;
                try {
                    role = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
                    RealmQuery<PlayListGroupEntry> query = role.where(PlayListGroupEntry.class);
                    query.equalTo("id", playlistId, Case.SENSITIVE);
                    PlayListGroupEntry playListGroupEntry = query.findFirst();

                    // The transaction runner, with selector 20, receives the new value and the
                    // playlist found by id.
                    androidx.privacysandbox.ads.adservices.java.internal.a_2 runner =
                            new androidx.privacysandbox.ads.adservices.java.internal.a_2(20,
                                    value,
                                    playListGroupEntry);
                    role.executeTransaction(runner);
                    // refresh brings this Realm instance up to the state just committed before it
                    // is closed.
                    role.refresh();

                    success = true;
                } catch (Exception ex) {
                    // reported to the subscriber as false
                } finally {
                    if (role != null) {
                        role.close();
                    }
                }

                emitter.onSuccess(success);
                return;
            }
            default: {
                // save the download entity
                DownloadEntity entity = (DownloadEntity) extra;
                RealmConfiguration config = (RealmConfiguration) payload;
                Realm role = null;

                // Unlike kinds 11 and 12, a failure here reaches the subscriber through onError
                // instead of a false result, and success emits the saved entity itself.
                try {
                    // fall back to the application's configuration
                    if(config == null)
                    {
                        role = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
                    } else {
                        role = Realm.getInstance(config);
                    }
                    ControllerCallback runner = new ControllerCallback(entity, 11);
                    role.executeTransaction(runner);
                    emitter.onSuccess(entity);
                } catch (Exception ex) {
                    emitter.onError(ex);
                } finally {
                    // Closes the Realm through the helper whether or not the transaction
                    // succeeded.
                    RealmHelper.closeRealm(role);
                }
                return;
            }
        }
    }

    /**
     * Handles a choice in a single-choice list dialog; the returned boolean is passed back to
     * MaterialDialog as this callback's result. A negative index means nothing is chosen.
     */
    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int index, CharSequence text)
    {
        switch(kind)
        {
            case 5: {
                // download the selected variant of the playlist
                DownloadCallback callback = (DownloadCallback)target;

                // A negative index skips loading, but the branch still returns true.
                if(index >= 0)
                {
                    // payload is the MasterPlaylist and extra the Rendition list that
                    // VideoQualitySubscriber hands to the quality dialog; the Rendition's first
                    // field is the address resolved against the playlist's base url.
                    String baseUrl = ((Playlist)payload).url;
                    // Resolves the rendition's address against the playlist url with the usual
                    // relative rules: a base ending in /a/master.m3u8 and low/x.m3u8 give
                    // .../a/low/x.m3u8. HttpUrl.get throws on a malformed base, and an
                    // unresolvable reference becomes the string "null".
                    String url = String.valueOf(HttpUrl.Companion.get(baseUrl)
                            .resolve(((MasterPlaylist.Rendition) ((List) extra).get(index)).groupId));
                    BrowserViewController this0 = callback.controller;
                    this0.getPlaylistLoader().load(url);
                    // Shows a wait dialog in the browser's primary color while the loader fetches
                    // the chosen variant.
                    this0.showWaitDialog(R.color.browser_primary, this0.activity);
                }
                return true;
            }

            case 7: {
                // add the cloud file to the selected playlist
                ArchiveCloudFolderViewController controller = (ArchiveCloudFolderViewController)target;

                if(index < 0) {
                    return false;
                }
                // The index selects from the same playlist list whose names fill the dialog, so
                // positions must line up.
                PlayListGroupEntry playListGroupEntry = (PlayListGroupEntry)((List) payload).get(index);
                ArchiveCloudFolderPresenter presenter = (ArchiveCloudFolderPresenter)controller.presenter;
                CloudAccount account = controller.account;

                Single single = DownloadRxFactory.createCloudTaskObservable(
                        (CloudServiceObject) ((ArchiveEntry) extra).getModel(),
                        account,
                        playListGroupEntry);

                AppExecutor.getInstance();
                // The cloud task runs on the io scheduler and its result is delivered on the main
                // thread to the search handler.
                Single tmpsingle = AppExecutor.observeOnMainThread(single.subscribeOn(Schedulers.io()));
                SearchTextHandler handler = new SearchTextHandler(presenter);
                // RxJava's ON_ERROR_MISSING sends errors to the global error handler instead of a
                // callback here.
                Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
                tmpsingle.subscribe(handler, onError);

                return true;
            }
            default: {
                // copy the tracks to another playlist
                PlayListCatalogDetailsTrackController controller = (PlayListCatalogDetailsTrackController)target;

                if(index > -1)
                {
                    PlayListGroupEntry entry = (PlayListGroupEntry) ((List) payload).get(index);
                    // Choosing the playlist already being viewed, compared without case, does
                    // nothing, yet still returns true.
                    if(!entry.getId().equalsIgnoreCase(controller.playlistId))
                    {
                        InterstitialLoader presenter = (InterstitialLoader) controller.presenter;
                        String playlistId = controller.playlistId;
                        ArrayList tmplist = (ArrayList) extra;

                        if (presenter.getView() != null) {
                            presenter.getView().showProgress();
                        }

                        // Wraps the whole track list as one element, flattens it back into single
                        // tracks, maps each through TrackEntryMapper for the target playlist, and
                        // collects the results into one list emitted as a Single.
                        Single single =
                                Observable.fromArray(new ArrayList[] {tmplist})
                                        .flatMapIterable(new ArrayListCast())
                                        .flatMap(new TrackEntryMapper(
                                                presenter,
                                                entry,
                                                playlistId))
                                        .toList();

                        AppExecutor.getInstance();
                        Single scheduled = AppExecutor.observeOnMainThread(single.subscribeOn(Schedulers.io()));

                        ResultConsumer onSuccess = new ResultConsumer(presenter, 1);
                        PlayListGroupConsumer onError = new PlayListGroupConsumer(presenter, 1);
                        Disposable observer = scheduled.subscribe(onSuccess, onError);
                        // The subscription is added to the presenter's disposables, so it can be
                        // disposed along with the presenter.
                        presenter.disposables.add(observer);
                    }
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Kind 0 forwards to a_2.v; every other kind forwards to a_2.D with the same target and the
     * received object.
     */
    public void invoke(Object obj)
    {
        switch(kind)
        {
            case 0:
                a_2.v((b.a_2) target, (v_2) payload, (com.applovin.exoplayer2.c.h_2) extra, (b) obj);
                break;
            default:
                a_2.D((b.a_2) target, (com.applovin.exoplayer2.h.j_2) payload, (com.applovin.exoplayer2.h.m) extra, (b) obj);
                break;
        }
    }

    /**
     * Ignores kind and forwards the activity, cast to the keywords debugger screen, with the three
     * fields to c_2.c.
     */
    public void onActivityCreated(Activity activity)
    {
        MaxDebuggerWaterfallKeywordsActivity keywordsActivity = (MaxDebuggerWaterfallKeywordsActivity) activity;
        com.applovin.impl.sdk.n_2 sdk = (com.applovin.impl.sdk.n_2)extra;
        com.applovin.impl.mediation.debugger.ui.a.c_2.c(
                (com.applovin.impl.mediation.debugger.b.a.a_2)target,
                (com.applovin.impl.mediation.debugger.ui.d.a_2)payload, sdk, keywordsActivity);
    }

    /**
     * Forwards the two arguments, with payload as a list and extra as the sdk object, to the
     * static d_2.d using target as the instance.
     */
    public void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 a, com.applovin.impl.mediation.debugger.ui.d.c_2 c)
    {
        List items = (List)payload;
        com.applovin.impl.sdk.n_2 sdk = (com.applovin.impl.sdk.n_2)extra;
        com.applovin.impl.mediation.debugger.ui.a.d_2.d(
                (com.applovin.impl.mediation.debugger.ui.a.d_2)target, items, sdk, a, c);
    }
}
