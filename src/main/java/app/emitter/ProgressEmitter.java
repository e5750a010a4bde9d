package app.emitter;

import app.download.BaseTransferTask;

/**
 * Receives the progress of a multi-request download from MultipleOkDownloader on behalf of the
 * task that started it.
 */
public abstract class ProgressEmitter {

    /**
     * The task whose requests are being downloaded.
     */
    public final BaseTransferTask task;

    protected ProgressEmitter(BaseTransferTask task) {
        this.task = task;
    }

    /**
     * One request changed state: 1 running, 2 done, 3 failed.
     */
    public abstract void setStatus(int status);

    /**
     * Every request finished successfully.
     */
    public abstract void complete();

    /**
     * All requests ended and at least one failed.
     */
    public abstract void fail(Exception error);
}
