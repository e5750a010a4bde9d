/*
 * Upload transfer settings stored in the "tdownloader_task_preference" store under the
 * user.taskpreference.upload keys. Each method returns a lazy Rx source, so the store is read or
 * written only on subscribe, on whatever thread the subscriber picks.
 */
package app.download4;

import android.content.Context;

import app.prefs.PreferenceStore;

import it.ixnenex.transfermanager.TransferManager;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Single;

public final class PreferenceTransferSettings implements TransferManager.StorageTransferSettings {
    /**
     * Must be set before any returned source is subscribed, since every read and write opens the
     * store with it.
     */
    public Context context;

    @Override
    public Single<Integer> getMaxConcurrentTasks() {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Returns -1 when no limit has been stored.
                return PreferenceStore.getInstance(context, "tdownloader_task_preference").getValue("user.taskpreference.upload.maxtasks", Integer.class, -1);
            }
        });
    }

    @Override
    public Completable insertUpdateMaxConcurrentTasks(final int maxConcurrentTasks) {
        return Completable.fromRunnable(new Runnable() {
            @Override
            public void run() {
                // putValue takes the value first and the key second.
                PreferenceStore.getInstance(context, "tdownloader_task_preference").putValue(maxConcurrentTasks, "user.taskpreference.upload.maxtasks");
            }
        });
    }

    @Override
    public Single<Boolean> getIsAllowTransferInMetered() {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Mobile-data uploads default to false when the key is absent.
                return (Boolean) PreferenceStore.getInstance(context, "tdownloader_task_preference").getValue("user.taskpreference.upload.allow.mobile.data", Boolean.class, false);
            }
        });
    }

    @Override
    public Completable insertUpdateAllowTransferInMetered(final boolean allowTransferInMetered) {
        return Completable.fromRunnable(new Runnable() {
            @Override
            public void run() {
                // Writes the key that getIsAllowTransferInMetered reads.
                PreferenceStore.getInstance(context, "tdownloader_task_preference").putValue(allowTransferInMetered, "user.taskpreference.upload.allow.mobile.data");
            }
        });
    }

}
