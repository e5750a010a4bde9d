package core;

import android.os.Environment;

import app.prefs.PreferenceStore;

import it.ixnenex.tdownloader.TDownloadedApplication;

import java.io.File;

/**
 * Tells whether data from the old storage layout still waits to be moved. Callers read and set
 * the fields under lock; once checked is true, migrationCompleted alone decides.
 */
public final class MigrationChecker {
    public static MigrationChecker instance;

    public final Object lock = new Object();
    public final PreferenceStore preferences;
    public boolean checked = false;
    public boolean migrationCompleted = false;

    public MigrationChecker() {
        this.preferences = PreferenceStore.getInstance(TDownloadedApplication.appContext, "tdownloader_preference");
    }

    public static synchronized MigrationChecker getInstance() {
        if (instance == null) {
            instance = new MigrationChecker();
        }
        return instance;
    }

    /**
     * True when the old "TDownloader" folder in the shared external storage still holds entries,
     * or the old Realm archive is still there. Unreadable storage counts as no data.
     */
    public final boolean hasLegacyData() {
        try {
            File legacyFolder = new File(Environment.getExternalStorageDirectory(), "TDownloader");
            if (legacyFolder.isDirectory()) {
                String[] entries = legacyFolder.list();
                if (entries != null && entries.length > 0) {
                    return true;
                }
            }
            File externalFiles = TDownloadedApplication.appContext.getExternalFilesDir(null);
            if (externalFiles != null) {
                File legacyRealm = new File(new File(new File(externalFiles, "TDownloader"), ".RealmArchive"), "realm_archive");
                return legacyRealm.exists();
            }
        } catch (SecurityException ignored) {
        }
        return false;
    }
}
