package app.tasks;

public final class ResetStateTask implements Runnable {
    public final ArchiveCloudAccountsUploadPresenter.Worker worker;

    public ResetStateTask(ArchiveCloudAccountsUploadPresenter.Worker worker) {
        this.worker = worker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Deferred call that passes false to _setState on the presenter.
        this.worker.this$0._setState(false);
    }
}
