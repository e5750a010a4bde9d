package app.download4;

import android.content.Context;

import actions.SettingRunnable;

import app.prefs.PreferenceStore;

import completables.RunnableCompletable;

import it.ixnenex.transfermanager.TransferManager;

import reactive.BillingSource;
import reactive.Single;

import singles.CallableSingle;

/**
 * Browser-download settings. The max-concurrent value has its own key, separate from the upload
 * key in PreferenceTransferSettings.
 */
public final class TaskTransferSettings implements TransferManager.StorageTransferSettings {
    public static TaskTransferSettings instance;
    public Context context;

    @Override
    public Single<Integer> getMaxConcurrentTasks() {
        return new CallableSingle<>(new BrowserMaxConcurrentCallable(this));
    }

    @Override
    public BillingSource insertUpdateMaxConcurrentTasks(final int taskMax) {
        return new RunnableCompletable(new Runnable() {
            @Override
            public void run() {
                // Value first, key second, matching putValue's order elsewhere. The store name is
                // shared with the upload settings.
                PreferenceStore.getInstance(TaskTransferSettings.this.context, "tdownloader_task_preference").putValue(taskMax, "tdownloader_task_preference_browser_max_concurrent");
            }
        });
    }

    @Override
    public Single<Boolean> getIsAllowTransferInMetered() {
        return new CallableSingle<>(new TaskLoader(this, 1));
    }

    @Override
    public BillingSource insertUpdateAllowTransferInMetered(boolean b) {
        return new RunnableCompletable(new SettingRunnable(1, this, b));
    }
}
