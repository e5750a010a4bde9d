/*
 * Timer tick that SendAttributesTask schedules while the host presenter has no session id. Each
 * tick bumps the host's retryCount. Once info.sessionId is set or the count passes 14, the task
 * cancels its own timer and resets the count. Only when a session was found does it post a
 * DelayedSendTask.
 */
package app.tasks;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public final class RetryTimerTask extends TimerTask {
    public final Timer timer;
    public final SendAttributesTask task;

    public RetryTimerTask(SendAttributesTask sendAttributesTask, Timer timer) {
        this.task = sendAttributesTask;
        this.timer = timer;
    }

    // waits for a session id (at most 14 ticks), then sends the attributes after a delay
    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        ArchiveCloudAccountsUploadPresenter archiveCloudAccountsUploadPresenter = this.task.host;
        int count = archiveCloudAccountsUploadPresenter.retryCount + 1;
        archiveCloudAccountsUploadPresenter.retryCount = count;
        try {
            // With the 200 ms delay and 500 ms period, the fifteenth tick comes at about 7.2
            // seconds; the count then becomes 15 and the wait ends.
            if (this.task.host.info.sessionId != null || count > 14) {
                this.timer.cancel();
                this.task.host.retryCount = 0;
                if (this.task.host.info.sessionId != null) {
                    DelayedSendTask delayedSendTask = new DelayedSendTask(this);
                    Activity hostActivity = ArchiveCloudAccountsUploadPresenter.getHostActivity(this.task.host);
                    // The activity is held weakly, so a pending send does not keep it alive, and
                    // DelayedSendTask skips the send if the activity has gone.
                    delayedSendTask.activityRef = new WeakReference<>(hostActivity);
                    this.task.host.postDelayed(delayedSendTask, 2000L);
                }
            }
        } catch (Exception e) {
            // A failure stops the timer and resets the count, so no later tick retries.
            this.timer.cancel();
            this.task.host.retryCount = 0;
        }
    }
}
