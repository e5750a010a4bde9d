package it.ixnenex.transfermanager;

import io.reactivex.Observable;

/**
 * A transfer that a TransferManager can start, pause, resume and cancel. The manager changes the
 * task's status through setTransferTaskStatus before calling pause or resume, so the task knows
 * why it stops or starts.
 */
public interface TransferTask<I extends TransferInfo> {
    I info();

    int getTransferTaskStatus();

    void setTransferTaskStatus(int status);

    void setAllowTransferIn3g(Boolean allow);

    void setAllowTransferOverLimitation(Boolean allow);

    /**
     * Refreshes the measured speed and publishes the progress; the manager calls it about once a
     * second while the task runs.
     */
    void updateSpeed();

    void resume();

    void pause();

    void cancel();

    Observable<TransferTask> statusChanges();

    Observable progressChanges();
}
