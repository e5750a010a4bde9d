/*
 * Polls the host presenter until it reports a session id, and does nothing when one already
 * exists. The timer only counts ticks and stops itself; it starts no further work. The tick
 * counter is the host's timerCount field, so it is shared with any other poll on the same host.
 * Ticks run on the Timer's own background thread.
 */
package app.tasks;

import java.util.Timer;
import java.util.TimerTask;

public final class PollTask implements Runnable {
    public final ArchiveCloudAccountsUploadPresenter host;

    public PollTask(ArchiveCloudAccountsUploadPresenter archiveCloudAccountsUploadPresenter) {
        this.host = archiveCloudAccountsUploadPresenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            if (this.host.getSessionId() == null) {
                final Timer timer = new Timer();
                // checks every 500 ms until a session id exists, giving up after 100 ticks
                timer.schedule(new TimerTask() {
                    @Override // java.util.TimerTask, java.lang.Runnable
                    public final void run() {
                        ArchiveCloudAccountsUploadPresenter archiveCloudAccountsUploadPresenter = PollTask.this.host;
                        // The count is bumped before the check, so the timer stops on tick 101
                        // when no session appears. With no initial delay that is about 50 seconds
                        // after start.
                        archiveCloudAccountsUploadPresenter.timerCount++;
                        try {
                            if (archiveCloudAccountsUploadPresenter.getSessionId() != null || PollTask.this.host.timerCount > 100) {
                                timer.cancel();
                                // The count is reset on stop so that a later poll starts from
                                // zero.
                                PollTask.this.host.timerCount = 0;
                            }
                        } catch (Exception e) {
                            // If getSessionId throws, the timer stops and resets exactly as on
                            // success, with no retry.
                            timer.cancel();
                            PollTask.this.host.timerCount = 0;
                        }
                    }
                }, 0L, 500L);
            }
        } catch (Exception e) {
        }
    }
}
