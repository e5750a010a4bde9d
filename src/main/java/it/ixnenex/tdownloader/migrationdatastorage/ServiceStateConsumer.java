/*
 * Applies each migration event from the service to the activity's views. A start event resets and
 * shows the progress ring and disables the button. A progress event sets the ring's value, and a
 * completion event marks the migration finished and offers the completed button. An error event
 * records an analytics event and offers an error button. The consumer reaches the activity through
 * the connection handler that created it and changes views directly, so events must arrive on the
 * main thread.
 */
package it.ixnenex.tdownloader.migrationdatastorage;

import android.os.Bundle;
import android.view.View;

import app.billing.AnalyticsTracker;
import ui.clicks.MenuClickListener;
import app.storage.MigrationClickListener;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.services.MigrationStorageService;

import io.reactivex.functions.Consumer;

public final class ServiceStateConsumer implements Consumer {
    public final MigrationDataStorageActivity.ServiceConnectionHandler connection;

    public ServiceStateConsumer(MigrationDataStorageActivity.ServiceConnectionHandler connection) {
        this.connection = connection;
    }

    @Override
    public final void accept(Object serviceState) {
        MigrationStorageService.MigrationEvent state = (MigrationStorageService.MigrationEvent) serviceState;

        int uiState = MigrationDataStorageActivity.INITIAL_STATE;
        MigrationDataStorageActivity activity = this.connection.activity;

        // Branches on the event type less one: 1 starts, 2 reports progress, 3 completes, 4 reports
        // an error. 0 and any higher value change nothing.
        int ordinal = state.type - 1;
        // Worked case: a progress event of type 3 gives 2 here and reaches the value branch, while
        // type 1 gives 0 and falls through every branch.
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal == 4) {
                        // The error path re-enables the button and swaps its listener, but leaves
                        // migrationFinished false, so back stays blocked.
                        activity.btnMigration.setVisibility(View.VISIBLE);
                        activity.btnMigration.setEnabled(true);
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
                        Bundle bundle = new Bundle();
                        // Logs only the event name; the bundle is empty.
                        tracker.firebase.logEvent("migration_show_err", bundle);
                        activity.btnMigration.setText(activity.getString(R.string.migration_data_completed_with_error));
                        activity.btnMigration.setOnClickListener(new MenuClickListener(activity, 7));
                    }
                } else {
                    // Setting the flag lets back navigation through once the completion event is
                    // handled.
                    activity.migrationFinished = true;
                    activity.btnMigration.setVisibility(View.VISIBLE);
                    activity.btnMigration.setEnabled(true);
                    activity.btnMigration.setText(activity.getString(R.string.migration_data_completed));
                    activity.btnMigration.setOnClickListener(new MigrationClickListener(activity, 1));
                }
            } else {
                int progress = state.value;
                // runOnUiThread runs the update at once when already on the main thread and posts
                // it otherwise; the integer becomes the ring's float value unchanged.
                activity.runOnUiThread(new SetProgressRunnable(activity, progress));
            }
        } else {
            // Reset to zero so a newly started migration does not show a previous value.
            activity.pwMigrationOperation.setProgress(0.0F);
            activity.pwMigrationOperation.setVisibility(View.VISIBLE);
            activity.btnMigration.setEnabled(false);
            activity.btnMigration.setText(activity.getString(R.string.migration_data_in_progress));
        }
    }

}
