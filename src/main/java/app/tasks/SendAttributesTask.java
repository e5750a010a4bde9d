/*
 * Sends a JSON object of device attributes to the host presenter's set-attributes endpoint through
 * a RegisterTask. If a session id exists it sends at once, unless the host is already sending.
 * Without a session id it starts a Timer running RetryTimerTask, which defers the send until a
 * session appears. Any exception is swallowed.
 */
package app.tasks;

import java.util.Timer;

import org.json.JSONObject;

import cb.RegisterTask;

public final class SendAttributesTask implements Runnable {
    public final JSONObject attributes;
    public final ArchiveCloudAccountsUploadPresenter host;

    public SendAttributesTask(ArchiveCloudAccountsUploadPresenter archiveCloudAccountsUploadPresenter, JSONObject jSONObject) {
        this.host = archiveCloudAccountsUploadPresenter;
        this.attributes = jSONObject;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArchiveCloudAccountsUploadPresenter archiveCloudAccountsUploadPresenter = this.host;
        try {
            if (archiveCloudAccountsUploadPresenter.info.sessionId == null) {
                Timer timer = new Timer();
                // The first check comes after 200 ms and the rest every 500 ms. The timer is
                // passed in so the retry task can cancel it.
                timer.schedule(new RetryTimerTask(this, timer), 200L, 500L);
            } else {
                if (archiveCloudAccountsUploadPresenter.sending) {
                    return;
                }
                // This immediate path passes true where the delayed path passes false, and it
                // reads the activity directly instead of through a weak reference.
                new RegisterTask(archiveCloudAccountsUploadPresenter.info, ArchiveCloudAccountsUploadPresenter.baseUrl + "/v2/device/set/attributes", ArchiveCloudAccountsUploadPresenter.clientKey, ArchiveCloudAccountsUploadPresenter.appKey, this.attributes, archiveCloudAccountsUploadPresenter.logger, ArchiveCloudAccountsUploadPresenter.getHostActivity(archiveCloudAccountsUploadPresenter), true, null, null, archiveCloudAccountsUploadPresenter.settings).execute(new Void[0]);
            }
        } catch (Exception e) {
        }
    }
}
