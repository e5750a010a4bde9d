/*
 * Makes the same choice as NotifyOptionsTask, the given options if the host hasOptions and
 * imageLoader.fileName otherwise. The result goes to the host's closeListener field instead of the
 * activity.
 */
package app.tasks;

import app.imageloader.RewardInfo;

public final class NotifyRouterTask implements Runnable {
    public final RewardInfo options;
    public final ArchiveCloudAccountsUploadPresenter.Worker worker;

    public NotifyRouterTask(ArchiveCloudAccountsUploadPresenter.Worker worker, RewardInfo options) {
        this.worker = worker;
        this.options = options;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.worker.this$0.closeListener.onClosed(this.worker.this$0.hasOptions ? this.options : this.worker.this$0.imageLoader.fileName);
    }
}
