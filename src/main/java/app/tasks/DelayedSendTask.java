/*
 * Sends the attributes held by the RetryTimerTask that created it to the device-attributes
 * endpoint. The host presenter, its info and the attributes are all taken from that task.
 */
package app.tasks;

import android.app.Activity;

import java.lang.ref.WeakReference;

import cb.RegisterTask;

public final class DelayedSendTask implements Runnable {
    public WeakReference<Activity> activityRef;
    public final RetryTimerTask retryTask;

    public DelayedSendTask(RetryTimerTask retryTimerTask) {
        this.retryTask = retryTimerTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // activityRef must be set before run, as RetryTimerTask does, or this line throws. The
        // send is skipped if the weak reference has been cleared or the host is already sending;
        // this path passes false where SendAttributesTask passes true.
        if (this.activityRef.get() != null && !this.retryTask.task.host.sending) {
            new RegisterTask(this.retryTask.task.host.info, ArchiveCloudAccountsUploadPresenter.baseUrl + "/v2/device/set/attributes", ArchiveCloudAccountsUploadPresenter.clientKey, ArchiveCloudAccountsUploadPresenter.appKey, this.retryTask.task.attributes, this.retryTask.task.host.logger, this.activityRef.get(), false, null, null, this.retryTask.task.host.settings).execute(new Void[0]);
        }
    }
}
