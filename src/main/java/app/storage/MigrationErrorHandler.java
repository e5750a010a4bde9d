/*
 * Serves as an Rx error consumer for a migration subscription; the cast means it must only ever
 * receive Throwables.
 */
package app.storage;

import android.util.Log;

import app.consent.ErrorLogger;
import io.reactivex.functions.Consumer;
import it.ixnenex.tdownloader.services.MigrationStorageService;

/**
 * Logs a migration error, then has the service publish its error event and stop.
 */
public final class MigrationErrorHandler implements Consumer {
    public final StorageMigrator owner;

    public MigrationErrorHandler(StorageMigrator storageMigrator) {
        this.owner = storageMigrator;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        Throwable error = (Throwable) obj;
        ErrorLogger.log("Error catched in subscription to show error in view");
        ErrorLogger.recordException(error);
        // Logging and recording happen even with no host attached. The status event and the stop
        // only reach a host, which must be a MigrationStorageService or the cast throws.
        ToolbarNavigationListener listener = this.owner.host;
        if (listener != null) {
            MigrationStorageService service = (MigrationStorageService) listener;
            Log.d("MigrationStorageService", "error operation");
            MigrationStorageService.MigrationEvent status = service.new MigrationEvent(5);
            service.events.onNext(status);
            service.stopMigration();
        }
    }
}
