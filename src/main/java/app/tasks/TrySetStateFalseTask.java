/*
 * Runnable that calls _trySetState(true, false) on the presenter owning the given worker and drops
 * any exception. TrySetStateTask passes true, true instead.
 */
package app.tasks;

public final class TrySetStateFalseTask implements Runnable {
    public final ArchiveCloudAccountsUploadPresenter.Worker worker;

    public TrySetStateFalseTask(ArchiveCloudAccountsUploadPresenter.Worker worker) {
        this.worker = worker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.worker.this$0._trySetState(true, false);
        } catch (Exception e) {
        }
    }
}
