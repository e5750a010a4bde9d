/*
 * Runnable that signals the end of the flow by casting the host presenter's activity to
 * EventListener2 and calling onFinish on it.
 */
package app.tasks;

import app.imageloader.RewardInfo;

import kb.EventListener2;

public final class FinishTask implements Runnable {
    public final ArchiveCloudAccountsUploadPresenter.Worker worker;

    public FinishTask(ArchiveCloudAccountsUploadPresenter.Worker worker) {
        this.worker = worker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The cast throws ClassCastException if the activity does not implement EventListener2,
        // and nothing here catches it.
        EventListener2 eventListener2 = (EventListener2) ArchiveCloudAccountsUploadPresenter.getHostActivity(this.worker.this$0);
        ArchiveCloudAccountsUploadPresenter host = this.worker.this$0;
        if (!host.hasOptions) {
            RewardInfo rewardInfo = host.imageLoader.fileName;
        }
        eventListener2.onFinish();
    }
}
