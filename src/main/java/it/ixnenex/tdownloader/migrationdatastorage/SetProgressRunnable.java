/*
 * Sets the activity's migration progress ring to one captured integer value; it must run on the
 * main thread because it changes a view.
 */
package it.ixnenex.tdownloader.migrationdatastorage;

public final class SetProgressRunnable implements Runnable {
    public final MigrationDataStorageActivity activity;
    public final int progress;

    public SetProgressRunnable(MigrationDataStorageActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.activity.pwMigrationOperation.setProgress((float) this.progress);
    }
}
