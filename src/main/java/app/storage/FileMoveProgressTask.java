/*
 * Reports file-move progress as an Rx Action. It turns the moved and total counts into a whole
 * percentage and logs it. If the migrator has a host attached, it passes the percentage with the
 * host service to a Completable scheduled on the main thread.
 */
package app.storage;

import timber.log.Timber;
import io.reactivex.functions.Action;
import it.ixnenex.tdownloader.services.MigrationStorageService;
import app.prefs.AppExecutor;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class FileMoveProgressTask implements Action {
    public final int moved;
    public final StorageMigrator owner;
    public final int total;

    public FileMoveProgressTask(StorageMigrator storageMigrator, int moved, int total) {
        this.owner = storageMigrator;
        this.moved = moved;
        this.total = total;
    }

    @Override
    public final void run() {
        StorageMigrator owner = this.owner;
        int moved = this.moved;
        int total = this.total;
        // Integer division truncates: moved 7 of total 9 gives 700 / 9 = 77. Total must be
        // non-zero, or this throws ArithmeticException.
        int percentage = moved * 100 / total;
        Timber.d(android.support.v4.media.c_2.n(percentage, total, "Percentage file move: ", "toMove: ", ", moved: ").append(moved)
                .toString());
        ToolbarNavigationListener listener = owner.host;
        if (listener != null) {
            // The host must be the migration service; any other host type throws
            // ClassCastException here.
            MigrationStorageService service = (MigrationStorageService) listener;
            com.applovin.exoplayer2.a.e_2 progressUpdate = new com.applovin.exoplayer2.a.e_2(service, percentage);
            Completable completable = Completable.fromAction(progressUpdate);
            AppExecutor.getInstance();
            // deliver the progress update on the main thread
            completable.subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        }
    }
}
