/*
 * Browser-download transfer settings kept in the same "tdownloader_task_preference" store as the
 * upload settings, under browser-specific keys. The max-task limit is read through
 * BrowserMaxConcurrentCallable and the metered flag through TaskLoader mode 1. All reads and
 * writes run lazily on subscribe and need context to be set first.
 */
package app.download4;

import android.content.Context;

import app.prefs.PreferenceStore;

import it.ixnenex.transfermanager.TransferManager;

import io.reactivex.Completable;
import io.reactivex.Single;

public final class TaskTransferSettings implements TransferManager.StorageTransferSettings {
    public static TaskTransferSettings instance;
    public Context context;

    @Override
    public Single<Integer> getMaxConcurrentTasks() {
        // The callable keeps this object and reads context only at call time, returning -1 when
        // unset.
        return Single.fromCallable(new BrowserMaxConcurrentCallable(this));
    }

    @Override
    public Completable insertUpdateMaxConcurrentTasks(final int taskMax) {
        return Completable.fromRunnable(new Runnable() {
            @Override
            public void run() {
                // Writes the same key BrowserMaxConcurrentCallable reads.
                PreferenceStore.getInstance(TaskTransferSettings.this.context, "tdownloader_task_preference").putValue(taskMax, "tdownloader_task_preference_browser_max_concurrent");
            }
        });
    }

    @Override
    public Single<Boolean> getIsAllowTransferInMetered() {
        return Single.fromCallable(new TaskLoader(this, 1));
    }

    @Override
    public Completable insertUpdateAllowTransferInMetered(boolean b) {
        return Completable.fromRunnable(new Runnable() {
            @Override
            public void run() {
                // Read back by TaskLoader mode 1 from the same store and key.
                PreferenceStore.getInstance(TaskTransferSettings.this.context, "tdownloader_task_preference").putValue(b, "tdownloader_task_preference_browser_alow_mobile_data");
            }
        });
    }
}
