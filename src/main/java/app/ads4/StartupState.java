/*
 * Holds process-wide startup state. A lazily created singleton reads the onboarding flags from the
 * named preference store, and a lock-guarded flag chooses between the internal files directory and
 * external storage.
 */
package app.ads4;

import android.os.Environment;

import it.ixnenex.tdownloader.TDownloadedApplication;

import java.io.File;

import app.prefs.PreferenceStore;

import timber.log.Timber;

public final class StartupState {

    public final PreferenceStore prefs;
    public final Object lock = new Object();
    public boolean storageReady = false;
    public static StartupState instance = null;
    public boolean started = false;

   public StartupState()
   {

       prefs = PreferenceStore.getInstance(TDownloadedApplication.appContext,"tdownloader_preference");
   }

    public static StartupState getInstance()
    {
       if(instance == null)
           instance = new StartupState();

       return instance;
    }

    public final boolean shouldShowOnboarding()
    {
        Boolean defaultVal = false;

       // Missing keys fall back to false.
       boolean shownTutorial = (Boolean) prefs.get("tdownloader_preference_shown_tutorial",Boolean.class,defaultVal);
        boolean migrationDone = (Boolean) prefs.get("tdownloader_migration_completed",Boolean.class,defaultVal);
        Timber.d("ONBOARD SHOW VALUE: " + shownTutorial + " , migrationDone" + migrationDone);
        // Onboarding is shown only when the tutorial flag is true and migration is not marked
        // completed. A fresh install, with both keys missing, returns false.
        return !migrationDone && shownTutorial;
    }


    public final File getStorageDirectory()
    {
        synchronized (lock) {
            // The lock is released before the external path is returned. Until
            // enableInternalStorage runs the answer is external storage; after it, it is the app's
            // files directory.
            if (storageReady) {
                return TDownloadedApplication.getInstance().getFilesDir();
            }
        }
        return Environment.getExternalStorageDirectory();

    }


    public final void enableInternalStorage()
    {
        synchronized (lock) {
            storageReady = true;
        }
    }

}
