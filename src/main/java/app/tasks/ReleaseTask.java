package app.tasks;

public final class ReleaseTask implements Runnable {
    public final ArchiveCloudAccountsUploadPresenter.Worker worker;

    public ReleaseTask(ArchiveCloudAccountsUploadPresenter.Worker worker) {
        this.worker = worker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Deferred release of the presenter's cleaner when the posted task runs.
        this.worker.this$0.cleaner.release();
    }
}
