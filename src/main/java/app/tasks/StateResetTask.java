/*
 * Runnable that calls _setState(false) on the presenter owning the given worker. Its run body is
 * the same as ClearStateTask and ResetStateTask.
 */
package app.tasks;

public final class StateResetTask implements Runnable {
    public final ArchiveCloudAccountsUploadPresenter.Worker worker;

    public StateResetTask(ArchiveCloudAccountsUploadPresenter.Worker worker) {
        this.worker = worker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.worker.this$0._setState(false);
    }
}
