/*
 * Runnable that calls _setState(false) on the presenter owning the given worker, which it reaches
 * through the worker's this$0 field.
 */
package app.tasks;

public final class ClearStateTask implements Runnable {
    public final ArchiveCloudAccountsUploadPresenter.Worker worker;

    public ClearStateTask(ArchiveCloudAccountsUploadPresenter.Worker worker) {
        this.worker = worker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.worker.this$0._setState(false);
    }
}
