/*
 * Runnable that calls _trySetState(true, true) on the presenter owning the given worker and
 * ignores any exception from that call.
 */
package app.tasks;

public final class TrySetStateTask implements Runnable {
    public final ArchiveCloudAccountsUploadPresenter.Worker worker;

    public TrySetStateTask(ArchiveCloudAccountsUploadPresenter.Worker worker) {
        this.worker = worker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.worker.this$0._trySetState(true, true);
        } catch (Exception e) {
        }
    }
}
