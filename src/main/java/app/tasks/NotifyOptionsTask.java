/*
 * Runnable that casts the host presenter's activity to CloseListener and passes onClosed a
 * RewardInfo. It sends its own options when the host's hasOptions is true, and the host
 * imageLoader's fileName otherwise.
 */
package app.tasks;

import app.imageloader.RewardInfo;

import kb.CloseListener;

public final class NotifyOptionsTask implements Runnable {
    public final RewardInfo options;
    public final ArchiveCloudAccountsUploadPresenter.Worker worker;

    public NotifyOptionsTask(ArchiveCloudAccountsUploadPresenter.Worker worker, RewardInfo options) {
        this.worker = worker;
        this.options = options;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((CloseListener) ArchiveCloudAccountsUploadPresenter.getHostActivity(this.worker.this$0)).onClosed(this.worker.this$0.hasOptions ? this.options : this.worker.this$0.imageLoader.fileName);
    }
}
