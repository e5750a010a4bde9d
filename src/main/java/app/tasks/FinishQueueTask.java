/*
 * Runnable that calls onFinish on the host presenter's eventListener field. FinishTask does the
 * same, but it takes the listener from the host activity.
 */
package app.tasks;

import app.imageloader.RewardInfo;

import kb.EventListener2;

public final class FinishQueueTask implements Runnable {
    public final ArchiveCloudAccountsUploadPresenter.Worker worker;

    public FinishQueueTask(ArchiveCloudAccountsUploadPresenter.Worker worker) {
        this.worker = worker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArchiveCloudAccountsUploadPresenter host = this.worker.this$0;
        // The listener is read before the hasOptions check and must be non-null, or the onFinish
        // call below throws.
        EventListener2 eventListener = host.eventListener;
        if (!host.hasOptions) {
            RewardInfo rewardInfo = host.imageLoader.fileName;
        }
        eventListener.onFinish();
    }
}
