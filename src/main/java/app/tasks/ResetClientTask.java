package app.tasks;

import kb.SessionListener;

/**
 * Resets through the host activity, which must implement SessionListener or the cast throws.
 */
public final class ResetClientTask implements Runnable {
    public final ArchiveCloudAccountsUploadPresenter.Worker worker;

    public ResetClientTask(ArchiveCloudAccountsUploadPresenter.Worker worker) {
        this.worker = worker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((SessionListener) ArchiveCloudAccountsUploadPresenter.getHostActivity(this.worker.this$0)).reset();
    }
}
