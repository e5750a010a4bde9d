/*
 * Runnable that calls setStateTrue(true) on the presenter owning the given worker, which it
 * reaches through this$0.
 */
package app.tasks;

public final class SetStateTrueTask implements Runnable {
    public final ArchiveCloudAccountsUploadPresenter.Worker worker;

    public SetStateTrueTask(ArchiveCloudAccountsUploadPresenter.Worker worker) {
        this.worker = worker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.worker.this$0.setStateTrue(true);
    }
}
