package it.ixnenex.tdownloader;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;

import app.callbacks.CallbackDispatcher;
import app.download4.DownloadTransferManager;
import app.download4.HttpTransferManager;
import app.download4.TaskTransferSettings;
import app.download4.TransferTaskRepository;
import app.prefs.PreferenceStore;

import browser.BrowserTransferHandler;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.PublishSubject;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import it.ixnenex.tdownloader.model.TrimEvent;
import it.ixnenex.transfermanager.TransferManager;

import java.io.File;

import sessions.CloudServiceManager;
import sessions.ResolutionTransferManager;

import settings.SettingsEventHandler;

import timber.log.Timber;

/**
 * The application: sets up Realm, the transfer managers and the cloud services at start-up and
 * keeps them for the whole process. The start-up wiring itself is SettingsEventHandler kind 5.
 */
public class TDownloadedApplication extends Application {
    /**
     * Set at the start of onCreate, so they are there before any component runs.
     */
    public static TDownloadedApplication instance;
    public static Context appContext;
    public static AppComponent appComponent;

    /**
     * Guards realmConfiguration; the storage migration swaps it under this lock.
     */
    public final Object realmLock = new Object();
    public RealmConfiguration realmConfiguration;

    /**
     * Emits a TrimEvent for every onTrimMemory call.
     */
    public final PublishSubject<TrimEvent> trimEvents = PublishSubject.create();

    // Filled by SettingsEventHandler kind 5.
    public TransferTaskRepository dataStore;
    public TaskTransferSettings settingsStore;
    public HttpTransferManager httpTransferManager;
    public DownloadTransferManager appState;
    public CloudServiceManager cloudManager;
    public BrowserTransferHandler browserTransferHandler;

    /**
     * The same managers as above, under the names other callers read them by: transferManager is
     * httpTransferManager (browser downloads), cloudServiceManager and remoteConfig are cloudManager.
     */
    public TransferManager transferManager;
    public CloudServiceManager cloudServiceManager;
    public CloudServiceManager remoteConfig;
    public Services services;

    /**
     * The cloud manager and its upload queue together.
     */
    public static final class Services {
        public ResolutionTransferManager transferManager;
        public CloudServiceManager remoteConfig;
    }

    public static final class AppComponent {
        public CloudServiceManager cloudServiceManager;
    }

    public static TDownloadedApplication getInstance() {
        return instance;
    }

    public static TDownloadedApplication getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();

        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Timber.plant(new Timber.DebugTree());
        }
        // Errors with no subscriber left: I/O and interruptions are dropped, programming errors go
        // to the thread's uncaught handler.
        RxJavaPlugins.setErrorHandler(new CallbackDispatcher(18));

        Realm.init(this);
        getRealmConfig(Boolean.FALSE);

        createNotificationChannels();

        // The cloud manager is a singleton, so the aliases can point at it before the start-up
        // tasks read them from another thread.
        CloudServiceManager manager = CloudServiceManager.getInstance(this);
        cloudServiceManager = manager;
        remoteConfig = manager;
        services = new Services();
        services.remoteConfig = manager;
        appComponent = new AppComponent();
        appComponent.cloudServiceManager = manager;

        new SettingsEventHandler(this, 5).run();

        transferManager = httpTransferManager;
        cloudServiceManager = cloudManager;
        remoteConfig = cloudManager;
        services.remoteConfig = cloudManager;
        services.transferManager = cloudManager.resolutionTransferManager;
        appComponent.cloudServiceManager = cloudManager;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        trimEvents.onNext(new TrimEvent(level));
    }

    /**
     * With legacy TRUE, the configuration of the Realm archive in the old external location, the
     * source of the storage migration. Otherwise the configuration in use, made the default on
     * first call: the old archive while its data has not been migrated, else the one in the
     * internal files folder.
     */
    public RealmConfiguration getRealmConfig(Boolean legacy) {
        if (Boolean.TRUE.equals(legacy)) {
            return buildRealmConfig(getLegacyRealmDirectory(), false);
        }
        synchronized (realmLock) {
            if (realmConfiguration == null) {
                File internalDirectory = new File(new File(getFilesDir(), "TDownloader"), ".RealmArchive");
                File legacyDirectory = getLegacyRealmDirectory();
                boolean migrated = PreferenceStore.getInstance(this, "tdownloader_preference")
                        .get("tdownloader_migration_completed", Boolean.class, Boolean.FALSE);
                boolean useLegacy = !migrated && legacyDirectory != null
                        && new File(legacyDirectory, "realm_archive").exists()
                        && !new File(internalDirectory, "realm_archive").exists();
                realmConfiguration = useLegacy ? buildRealmConfig(legacyDirectory, false) : buildRealmConfig(internalDirectory, true);
                Realm.setDefaultConfiguration(realmConfiguration);
            }
            return realmConfiguration;
        }
    }

    public RealmConfiguration getRealmConfiguration(Boolean legacy) {
        return getRealmConfig(legacy);
    }

    /**
     * The old archive folder: the copy under the app's external files folder if it holds the
     * archive, else the one in the shared external storage. Null when neither can be reached.
     */
    private File getLegacyRealmDirectory() {
        File externalFiles = getExternalFilesDir(null);
        if (externalFiles != null) {
            File directory = new File(new File(externalFiles, "TDownloader"), ".RealmArchive");
            if (new File(directory, "realm_archive").exists()) {
                return directory;
            }
        }
        File sharedRoot = Environment.getExternalStorageDirectory();
        if (sharedRoot != null) {
            return new File(new File(sharedRoot, "TDownloader"), ".RealmArchive");
        }
        return externalFiles != null ? new File(new File(externalFiles, "TDownloader"), ".RealmArchive") : null;
    }

    /**
     * Only the internal folder is created here; the old location is never made anew.
     */
    private static RealmConfiguration buildRealmConfig(File directory, boolean create) {
        if (create && directory != null && !directory.exists()) {
            directory.mkdirs();
        }
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        if (directory != null) {
            builder.directory(directory);
        }
        builder.name("realm_archive");
        builder.schemaVersion(6L);
        return builder.build();
    }

    /**
     * Channels for the transfer progress and the playlist player notifications (API 26+).
     */
    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationChannel progress = new NotificationChannel("notification_channel_progress", "Transfers", NotificationManager.IMPORTANCE_LOW);
        progress.setShowBadge(false);
        manager.createNotificationChannel(progress);
        NotificationChannel playlist = new NotificationChannel("notification_channel_playlist", "Player", NotificationManager.IMPORTANCE_LOW);
        playlist.setShowBadge(false);
        manager.createNotificationChannel(playlist);
    }
}
