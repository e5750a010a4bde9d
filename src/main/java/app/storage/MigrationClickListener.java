/*
 * One click handler shared by the migration screen's buttons, where the type chosen at
 * construction decides the action. Type 0 starts the migration service, or closes the screen once
 * migration has finished. Any other type just closes the screen.
 */
package app.storage;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import it.ixnenex.tdownloader.migrationdatastorage.MigrationDataStorageActivity;
import it.ixnenex.tdownloader.services.MigrationStorageService;

public final class MigrationClickListener implements View.OnClickListener {
    public final int type;
    public final MigrationDataStorageActivity activity;

    public MigrationClickListener(MigrationDataStorageActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MigrationDataStorageActivity migrationDataStorageActivity = this.activity;
        switch (this.type) {
            case 0:
                if (!migrationDataStorageActivity.migrationFinished) {
                    // The service is started as a foreground service before binding, so it keeps
                    // running on its own and not only while the activity stays bound. The
                    // activity's serviceConnection receives the binder.
                    Intent intent = new Intent(migrationDataStorageActivity, MigrationStorageService.class);
                    ContextCompat.startForegroundService(migrationDataStorageActivity, intent);
                    migrationDataStorageActivity.bindService(intent, migrationDataStorageActivity.serviceConnection, 64);
                    break;
                } else {
                    migrationDataStorageActivity.finish();
                    break;
                }
            default:
                int initialState = MigrationDataStorageActivity.INITIAL_STATE;
                migrationDataStorageActivity.finish();
                return;
        }
    }
}
