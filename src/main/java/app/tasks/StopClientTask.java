/*
 * Runnable that casts the host presenter's activity to DeviceInfoListener and calls stop. If the
 * activity does not implement that interface, the cast throws ClassCastException.
 */
package app.tasks;

import kb.DeviceInfoListener;

public final class StopClientTask implements Runnable {
    public final ArchiveCloudAccountsUploadPresenter.Worker worker;

    public StopClientTask(ArchiveCloudAccountsUploadPresenter.Worker worker) {
        this.worker = worker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((DeviceInfoListener) ArchiveCloudAccountsUploadPresenter.getHostActivity(this.worker.this$0)).stop();
    }
}
