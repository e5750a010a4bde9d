/*
 * Runnable that calls setStateVisible(true) on the presenter owning the given worker, which it
 * reaches through its this$0 field.
 */
package app.tasks;

public final class SetStateVisibleTask implements Runnable {
    public final ArchiveCloudAccountsUploadPresenter.Worker worker;

    public SetStateVisibleTask(ArchiveCloudAccountsUploadPresenter.Worker worker) {
        this.worker = worker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.worker.this$0.setStateVisible(true);
    }
}
