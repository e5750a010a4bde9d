package core;

import app.ads4.StartupState;
import app.prefs.PreferenceStore;

import io.reactivex.functions.Action;

import it.ixnenex.tdownloader.MainRouterActivity;

import timber.log.Timber;

/**
 * Start-up work of the main activity, run off the main thread at create and on every new intent.
 * kind 0 (the only one used) decides where files are stored: the app's internal storage once the
 * old data has been migrated, or when there never was any.
 */
public final class StartupAction implements Action {
    public final MainRouterActivity activity;
    public final int kind;

    public StartupAction(MainRouterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        StartupState state = StartupState.getInstance();
        synchronized (state.lock) {
            state.started = true;
        }
        boolean migrationCompleted = (Boolean) PreferenceStore.getInstance(activity, "tdownloader_preference")
                .get("tdownloader_migration_completed", Boolean.class, Boolean.FALSE);
        // Until the migration has run, a device with old data keeps using the external folder.
        if (migrationCompleted || !MigrationChecker.getInstance().hasLegacyData()) {
            state.enableInternalStorage();
        }
        Timber.d("startup done, migration completed: " + migrationCompleted);
    }
}
