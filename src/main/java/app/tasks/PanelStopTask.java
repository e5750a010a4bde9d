/*
 * Runnable that closes the panel held by the presenter owning the given worker, which it reaches
 * through this$0.
 */
package app.tasks;

public final class PanelStopTask implements Runnable {
    public final ArchiveCloudAccountsUploadPresenter.Worker worker;

    public PanelStopTask(ArchiveCloudAccountsUploadPresenter.Worker worker) {
        this.worker = worker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.worker.this$0.panel.close();
    }
}
