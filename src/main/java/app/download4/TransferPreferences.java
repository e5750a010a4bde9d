/*
 * Reads and writes two transfer settings in the "tdownloader_task_preference" store: the maximum
 * number of concurrent tasks, and whether transfers may use metered data. Every getter and setter
 * waits until subscription before it touches the store, so context must be set before anyone
 * subscribes.
 */
package app.download4;

import android.content.Context;

import app.prefs.PreferenceStore;
import io.reactivex.Completable;
import io.reactivex.Single;
import it.ixnenex.transfermanager.TransferManager;

import java.util.concurrent.Callable;

public final class TransferPreferences implements TransferManager.StorageTransferSettings {
    public Context context;

    @Override
    public final Single<Integer> getMaxConcurrentTasks() {
        final Callable<Integer> collector = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Returns -1 when no value has been stored.
                return PreferenceStore.getInstance(TransferPreferences.this.context, "tdownloader_task_preference").get("user.taskpreference.download.maxtasks", Integer.class, -1);
            }
        };
        return Single.fromCallable(collector);
    }

    @Override
    public final Completable insertUpdateMaxConcurrentTasks(final int newNumberOfConcurrentTasks) {
        return Completable.fromRunnable(
                new Runnable() {
                    @Override
                    public void run() {
                        // put takes the value first and the key second, and the key must match the
                        // one getMaxConcurrentTasks reads.
                        PreferenceStore.getInstance(TransferPreferences.this.context, "tdownloader_task_preference").put(newNumberOfConcurrentTasks, "user.taskpreference.download.maxtasks");
                    }
                });
    }

    @Override
    public final Single<Boolean> getIsAllowTransferInMetered() {
        final Callable<Boolean> isAllowTransferInMeteredCollector = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Mobile data counts as not allowed (FALSE) until a value has been stored.
                return PreferenceStore.getInstance(TransferPreferences.this.context, "tdownloader_task_preference").get("user.taskpreference.download.allow.mobile.data", Boolean.class, Boolean.FALSE);
            }
        };

        return Single.fromCallable(isAllowTransferInMeteredCollector);
    }

    @Override
    public final Completable insertUpdateAllowTransferInMetered(final boolean newAllow) {
        return Completable.fromRunnable(
                new Runnable() {
                    @Override
                    public void run() {
                        PreferenceStore.getInstance(TransferPreferences.this.context, "tdownloader_task_preference").put(newAllow, "user.taskpreference.download.allow.mobile.data");
                    }
                });
    }
}
