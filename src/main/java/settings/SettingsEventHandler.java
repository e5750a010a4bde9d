/*
 * Implements several RxJava, Realm and decoder callbacks in one class; target and kind, set in the
 * constructor, decide what each callback does. onClick starts a TCF consent task on the IO
 * scheduler and hands its result, on the main thread, to a second instance whose accept(Object,
 * Object) reports success or failure to the settings view. recycle returns output buffers to their
 * decoder's pool. execute is a Realm transaction that deletes stored child records of one download
 * item. run either builds the application's transfer and cloud managers in dependency order or
 * refreshes the cloud search view.
 */
package settings;

import cloud.CloudEndpoints;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import androidx.core.view.inputmethod.a_2;

import app.archivesearch.ArchiveSearchPresenter;
import app.archivesearch.ArchiveSearchView;
import app.archivesearch.CloudSearchPresenter;
import app.archivesearch.CloudSearchView;
import app.archivesearch.TransferCompletionListener;

import browser.BrowserTransferHandler;
import app.ads4.ClickListener;
import app.ads4.PlaybackController;

import cea.CeaDecoder;

import decoder.DecoderBuffer;
import decoder.SimpleDecoder;

import app.download4.AccountStore;
import app.download4.DownloadTransferManager;
import app.download4.HttpTransferManager;
import app.download4.LoadAccountsTask;
import app.download4.PreferenceTransferSettings;
import app.download4.TaskTransferSettings;
import app.download4.TransferIdRegistry;
import app.download4.TransferPreferences;
import app.download4.TransferTaskRepository;
import app.download4.TransferTaskStore;

import dropbox.DropboxConfig;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;

import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanager.model.oauthSdk.OauthRequestPermissionConfigParams;
import it.ixnenex.tdownloader.ConfigAppManager;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.PlayerPlayngStatistics;
import it.ixnenex.tdownloader.model.TDownloaderDownloadItem;
import it.ixnenex.tdownloader.settings.SettingsViewController;
import it.ixnenex.transfermanager.TransferInfo;

import java.util.List;
import java.util.Random;

import timber.log.Timber;

import app.billing.TcfConsentTask;
import app.billing.TaskCallback;

import okhttp3.OkHttpClient;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import io.reactivex.internal.functions.Functions;


import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import cloud.CloudClient;
import sessions.CloudServiceManager;
import sessions.FileTransferManager;
import sessions.ResolutionTransferManager;

import subtitle.SimpleSubtitleDecoder;
import subtitle.SubtitleOutputBuffer;

import app.transfers.TransferServiceHolder;

import app.prefs.AppExecutor;

/**
 * Raccoglie più callback in un'unica classe: {@code kind} sceglie il ramo eseguito.
 */
public final class SettingsEventHandler implements BiConsumer, ClickListener, Consumer, Action, Realm.Transaction {
    /**
     * kind selects the branch. recycle uses 9 for the subtitle decoder and any other value for
     * CeaDecoder. accept(Object) uses 2, 3 and 4, and otherwise handles archive search. run uses
     * 5, and otherwise handles cloud search. onClick, execute and accept(Object, Object) ignore
     * kind. target must match the type each branch casts to, or a ClassCastException follows.
     */
    public final int kind;
    public final Object target;

    public SettingsEventHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // =========================================================================
    // ClickListener
    // =========================================================================

    @Override public void onClick() {
        // Works only when target is a SettingsViewController whose presenter is a
        // SettingsPresenter.
        final SettingsPresenter presenter = (SettingsPresenter) ((SettingsViewController) target).presenter;

        TcfConsentTask task = new TcfConsentTask(presenter, 1);
        // fromCallable runs the task at subscription time, here on an IO thread because of
        // subscribeOn.
        Single observable = Single.fromCallable(task);
        AppExecutor.getInstance();
        // The callback instance takes the presenter as its target, so its accept(Object, Object)
        // can reach the view. Its kind 0 is not read there.
        Disposable observer = AppExecutor.observeOnMainThread(observable.subscribeOn(Schedulers.io()))
                .subscribe((BiConsumer) new SettingsEventHandler(presenter, 0));
        // Added to the presenter's CompositeDisposable, so clearing that container cancels the
        // task.
        presenter.disposables.add(observer);
    }



/**
 * The parameter named target is the buffer being handed back. The field this.target is the decoder
 * that owns the pool.
 */
public void recycle(DecoderBuffer target) {
        switch (kind) {

            case 9: 
            SimpleDecoder decoder = (SimpleSubtitleDecoder) this.target;
            SubtitleOutputBuffer outputBuffer = (SubtitleOutputBuffer) target;
            // The decoder's lock guards both the output stack and the queue of input buffers.
            synchronized(decoder.lock) {
                // Flags and subtitle are cleared so a reused buffer carries nothing over from its
                // last use.
                outputBuffer.flags = 0;
                outputBuffer.subtitle = null;
                // Pushes onto a stack: with a count of 2 the buffer goes into slot 2 and the count
                // becomes 3. Each buffer must come back once per use, or the count can pass the
                // array length and this store throws.
                decoder.availableOutputBuffers[decoder.availableOutputBufferCount++] = outputBuffer;
                // Wakes a thread waiting on the lock only when there is both queued input and a
                // free output buffer.
                if (!decoder.queuedInputBuffers.isEmpty() && decoder.availableOutputBufferCount > 0) {
                    decoder.lock.notify();
                }
            }

            break;
            default:
                CeaDecoder.CeaOutputBuffer ceaBuffer = (CeaDecoder.CeaOutputBuffer) target;
   final CeaDecoder ceaDecoder = (CeaDecoder) this.target;

         ceaBuffer.flags = 0;
         ceaBuffer.subtitle = null;

                // This branch takes no lock; the buffer simply goes back into the CeaDecoder's
                // available collection.
                ceaDecoder.availableOutputBuffers.add(ceaBuffer);



                break;
        }

    }

    @Override public void accept(Object obj) {
        switch (kind) {
            case 2: {
                // obj is the script load result. A null value is allowed and only skips the log
                // line.
                Boolean data = (Boolean) obj;
                ConfigAppManager manager = (ConfigAppManager) this.target;

                if (data != null) {
                    Timber.d("end load script: " + data);
                }
                ConfigAppManager.ConfigListener configListener = manager.listener;
                break;

            }
            case 3: {
                final BrowserTransferHandler h = (BrowserTransferHandler) target;
                final TransferInfo i = (TransferInfo) obj;

                // The lock is static, so updates from every BrowserTransferHandler instance run
                // one at a time.
                synchronized (BrowserTransferHandler.lock) {
                    Timber.d("consumed browser update : " + i.getTransferStatus());
                    // The status callback comes from the same handler, so each update reaches that
                    // handler's own listener.
                    h.handleUpdate(i, h.statusCallback);
                }
                break;
            }
                        case 4: {

                // obj is ignored. The statistics pushed are read from the controller on each call.
                PlaybackController controller = (PlaybackController) target;
                PlayerPlayngStatistics statistics = controller.getStatistics();
                controller.statisticsSubject.onNext(statistics);
                break;
            }

            default: {
                List list = (List) obj;
                ArchiveSearchPresenter presenter = (ArchiveSearchPresenter) target;
                // Cleared before the view check, so the presenter leaves the loading state even
                // when no view is attached to show the list.
                presenter.loading = false;
                if (presenter.getView() != null) {
                    ((ArchiveSearchView) presenter.getView()).showArchiveList(list);
                }
                break;
            }
        }

    }

 @Override
public void execute( final Realm realm) {
        // Runs inside a Realm write transaction and finds the stored item whose uuid matches the
        // target's exactly, with case-sensitive matching.
        RealmQuery query = realm.where(TDownloaderDownloadItem.class);
        query.equalTo("uuid", ((TDownloaderDownloadItem) target).getUuid(), Case.SENSITIVE);
        final TDownloaderDownloadItem item = (TDownloaderDownloadItem) query.findFirst();

        // Without a match nothing is deleted. The item row itself is kept; only its segment
        // statuses, its playlist with segments and its item to download are removed.
        if (item != null) {
            item.getListSegmentStatus().deleteAllFromRealm();
            if (item.getPlaylistToDownload() != null) {
                // Segments are deleted through the playlist before the playlist itself, because a
                // deleted Realm object can no longer be read to reach them.
                item.getPlaylistToDownload().segments.deleteAllFromRealm();
            }

            if (item.getPlaylistToDownload() != null) {
                item.getPlaylistToDownload().deleteFromRealm();
            }
            if (item.getItemToDownload() != null) {
                item.getItemToDownload().deleteFromRealm();
            }
        }
}

@Override
public void run() {
        switch (kind) {
       // Kind 5 wires the application's download, settings and cloud managers. The order matters,
       // because later constructors take objects made earlier.
       case 5:
          final TDownloadedApplication app = (TDownloadedApplication) target;
           TDownloadedApplication instance = TDownloadedApplication.instance;
           TransferTaskRepository transferDataManager = TransferTaskRepository.instance;
           // The repository singleton is created only on the first run and reused afterwards.
           if (transferDataManager == null) {
               transferDataManager = new TransferTaskRepository(app);
               TransferTaskRepository.instance = transferDataManager;
           }
           app.dataStore = transferDataManager;
           TaskTransferSettings settings = TaskTransferSettings.instance;
           if (settings == null) {
               settings = new TaskTransferSettings();
               settings.context = app;
               TaskTransferSettings.instance = settings;
           }
           app.settingsStore = settings;
           // Caps concurrent tasks at 1. The returned stream is subscribed with no handler for its
           // result.
           settings.insertUpdateMaxConcurrentTasks(1).subscribe();
           // Needs dataStore and settingsStore, which are assigned just above.
           app.httpTransferManager = HttpTransferManager.getInstance(app, app.dataStore, app.settingsStore);
          final AccountStore accountDataManager = new AccountStore(app);
           final TransferTaskStore taskDataManager = new TransferTaskStore(app);
          // appState must exist before FileTransferManager is built below, since that constructor
          // receives it.
          app.appState = new DownloadTransferManager(app);
           final PreferenceTransferSettings transferSettings = new PreferenceTransferSettings();
           transferSettings.context = app;
           final TransferPreferences transferPrefs = new TransferPreferences();
           transferPrefs.context = app;
           final String clientKeyDropbox = app.getString(R.string.appkeydropbox);
           final String clientRedirectUriDropbox = app.getString(R.string.redirecturldropbox);
           final String clientSecretDropbox = app.getString(R.string.client_secretdropbox);
           final String clientKeyGoogleDrive = app.getString(R.string.appkeygoogledrive);
           final String clientRedirectUriGoogleDrive = app.getString(R.string.redirectUrlgoogledrive);
           final String clientKeyOneDrive = app.getString(R.string.appkeyonedrive);
           final String clientRedirectUriOneDrive = app.getString(R.string.redirecturlonedrive);
           final String clientKeyOneDrive2 = app.getString(R.string.client_secretonedrive);
           // Google Drive OAuth parameters are built from the resource key and redirect URI, plus
           // the authorize and token endpoints from CloudEndpoints.
           OauthRequestPermissionConfigParams oauthParamsGoogleDrive = new OauthRequestPermissionConfigParams(
                   app.getString(R.string.appkeygoogledrive),
                   "https://www.googleapis.com/auth/drive",
                   app.getString(R.string.redirectUrlgoogledrive),
                   app.getString(R.string.redirectUrlgoogledrive),
                   CloudEndpoints.googleDriveAuthorize(),
                   CloudEndpoints.googleDriveToken(),
                   "https://www.googleapis.com/auth/drive",
                   "https://www.googleapis.com/auth/drive",
                   false
           );
           final CloudServiceManager cloudManager = CloudServiceManager.getInstance(app);
           byte[] emailDecoded = new byte[25];
           new Random().nextBytes(emailDecoded);
           Base64.encodeToString(emailDecoded, 8);
           String keyPartDropbox = CloudServiceManager.getKeyPart(1);
           String secretPartDropbox = CloudServiceManager.getSecretPart(1);
           // Dropbox needs both a key and a redirect URI. If either is missing, start-up stops
           // with IllegalStateException.
           if (clientKeyDropbox == null || clientRedirectUriDropbox == null) {
               throw new IllegalStateException("parametri del builder incompleti");
           }
           DropboxConfig dropboxConfig = new DropboxConfig();
           dropboxConfig.appKey = clientKeyDropbox;
           dropboxConfig.clientSecret = clientSecretDropbox;
           dropboxConfig.redirectUri = clientRedirectUriDropbox;
           dropboxConfig.keyPart = keyPartDropbox;
           // Dropbox starts with no access token, no refresh token and no expiry.
           dropboxConfig.accessToken = null;
           dropboxConfig.secretPart = secretPartDropbox;
           dropboxConfig.refreshToken = null;
           dropboxConfig.tokenExpiry = null;
           dropboxConfig.httpClient = new OkHttpClient();
           cloudManager.dropboxConfig = dropboxConfig;
           // The two configs differ. Only OneDrive passes a client secret, and only Google Drive
           // passes a token field name and the OAuth parameters built above.
           cloudManager.googleDriveConfig = CloudServiceManager.createOauthConfig(clientKeyGoogleDrive,
                   clientRedirectUriGoogleDrive, null, CloudServiceManager.getKeyPart(3),
                   CloudServiceManager.getSecretPart(3), "access_token", oauthParamsGoogleDrive);
           cloudManager.oneDriveConfig = CloudServiceManager.createOauthConfig(clientKeyOneDrive,
                   clientRedirectUriOneDrive, clientKeyOneDrive2, CloudServiceManager.getKeyPart(2),
                   CloudServiceManager.getSecretPart(2), null, null);
           cloudManager.accountStore = accountDataManager;
           LoadAccountsTask loadAccountsTask = new LoadAccountsTask(accountDataManager);
           // With no subscribeOn, the callable runs on the current thread during subscribe. The
           // loaded accounts go to TaskCallback; an error reaches RxJavaPlugins.onError through
           // ON_ERROR_MISSING.
           Single.fromCallable(loadAccountsTask)
                   .subscribe(new TaskCallback(cloudManager, 9), Functions.ON_ERROR_MISSING);
          app.cloudManager = cloudManager;
           Context context = cloudManager.context;
           // Both transfer managers are built from the application context of
           // cloudManager.context, so a null context stops start-up here.
           if (context == null) {
               throw new IllegalArgumentException("missing params");
           }
           // Double-checked locking creates a single FileTransferManager. A later run keeps the
           // existing instance and the collaborators it was built with.
           if (FileTransferManager.instance == null) {
               synchronized (FileTransferManager.class) {
                   if (FileTransferManager.instance == null) {
                       FileTransferManager.instance = new FileTransferManager(context.getApplicationContext(),
                               cloudManager, app.appState, transferPrefs);
                       Log.d("fk.m", "new singleton instance ready");
                   }
               }
           }
           // The same FileTransferManager is shared by cloudManager, CloudClient and app.appState.
           cloudManager.transferManager = FileTransferManager.instance;
           CloudClient.getInstance(app).transferManager = FileTransferManager.instance;
           CloudServiceManager appCloudManager = app.cloudManager;
           app.appState.manager = appCloudManager.transferManager;
           DownloadTransferManager appState = app.appState;
           Context cloudContext = appCloudManager.context;
           if (cloudContext == null) {
               throw new IllegalArgumentException("missing params");
           }
           if (ResolutionTransferManager.instance == null) {
               synchronized (ResolutionTransferManager.class) {
                   if (ResolutionTransferManager.instance == null) {
                       ResolutionTransferManager.instance = new ResolutionTransferManager(
                               cloudContext.getApplicationContext(), appCloudManager, taskDataManager, transferSettings);
                   }
               }
           }
           // Created the same way as FileTransferManager above, then shared with the cloud manager
           // and the task store.
           appCloudManager.resolutionTransferManager = ResolutionTransferManager.instance;
           TransferTaskStore transferClient = taskDataManager;
           CloudServiceManager currentCloudManager = app.cloudManager;
           transferClient.manager = currentCloudManager.resolutionTransferManager;
           // Both managers are limited to one concurrent transfer.
           currentCloudManager.transferManager.setConcurrentTransferTaskLimit(1);
           app.cloudManager.resolutionTransferManager.setConcurrentTransferTaskLimit(1);

           // Built after httpTransferManager is set, then registered as the id registry's cleaner
           // and as the transfer service's coordinator.
           app.browserTransferHandler = new BrowserTransferHandler(app,app.httpTransferManager);
           TransferIdRegistry.getInstance(TDownloadedApplication.appContext).cleaner = app.browserTransferHandler;
           TransferServiceHolder.getInstance().coordinator = app.browserTransferHandler;
        Timber.d("start tasks");
           a_2 startTasks = new a_2(app, 28);
           Completable tasks = Completable.fromAction(startTasks);
           AppExecutor.getInstance();
           // Fire-and-forget on the computation scheduler: the Completable has no error handler
           // and its subscription is not kept.
           tasks.subscribeOn(Schedulers.computation()).subscribe();

           break;

        default:
        // Other kinds expect a TransferCompletionListener and reach the CloudSearchPresenter
        // through listener.outer.
        final CloudSearchPresenter presenter = ((TransferCompletionListener) target).listener.outer;
        // Loading is reset even when no view is attached. If a view is present, it hides its
        // progress and refreshes the list.
        presenter.loading = false;
        if (presenter.getView() != null) {
            ((CloudSearchView) presenter.getView()).hideProgress();
            ((CloudSearchView) presenter.getView()).updateList();
        }
        break;


        }


    }

    /**
     * Completion callback for onClick. p2 is the error, or null on success. Nothing happens when
     * no view is attached.
     */
    @Override public void accept(Object p1, Object p2) {
        // target is the presenter passed in by onClick. The result value p1 is not used.
        SettingsPresenter s = (SettingsPresenter) target;
        Throwable th = (Throwable) p2;
        if(s.getView() != null) {
            if(th != null){
                s.getView().onFailure();
            } else {
                s.getView().onSuccess();
            }
        }
    }











}
