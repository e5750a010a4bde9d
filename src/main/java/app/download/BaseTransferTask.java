/*
 * Shared base for transfer tasks: it holds the byte counter, start time, id, network permission
 * flags and an optional SpeedMeter, and publishes changes through four BehaviorSubjects.
 * notifyStatus and notifyProgress each push the task to one subject and its info() to the paired
 * info subject, so subscribers can watch either form. Being BehaviorSubjects, they replay the
 * latest value to late subscribers. updateSpeed feeds bytesDone into the meter before publishing
 * progress.
 */
package app.download;

import app.speed.SpeedMeter;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import it.ixnenex.transfermanager.TransferInfo;
import it.ixnenex.transfermanager.TransferTask;

public abstract class BaseTransferTask<I extends TransferInfo> implements TransferTask<I> {


    /**
     * transient, so serializing a task leaves it out; it stays null until a subclass creates one.
     */
    public transient SpeedMeter speedMeter;

    public int state;
    public long bytesDone;
    public long startTime;
    public String uuid;

    /**
     * Boxed Boolean flags, which stay null until a setter is called.
     */
    public Boolean allowTransferOverLimit;

    public Boolean allowTransferIn3g;

    public final BehaviorSubject<TransferTask> statusSubject = BehaviorSubject.create();
    public final BehaviorSubject<TransferTask> progressSubject = BehaviorSubject.create();

    public final BehaviorSubject<TransferInfo> statusInfoSubject = BehaviorSubject.create();
    public final BehaviorSubject<TransferInfo> progressInfoSubject = BehaviorSubject.create();

    public long getSpeed() {
        // Returns -1 when there is no meter yet or the meter has no measured speed.
        return speedMeter != null && speedMeter.hasSpeed ? speedMeter.speed : -1;
    }

    @Override
    public final void updateSpeed() {
        if (speedMeter != null) {
            try {
                speedMeter.update(bytesDone);
            } catch (Exception ignored) {
            }
            speedMeter.refresh();
        }

        notifyProgress(this);
    }

    public long getStartTimeOperation() {
        return startTime;
    }

    public void notifyProgress(TransferTask task) {
        progressSubject.onNext(task);
        progressInfoSubject.onNext(task.info());
    }

    public void notifyStatus(TransferTask task) {
        statusSubject.onNext(task);
        statusInfoSubject.onNext(task.info());
    }


    @Override
    public Observable<TransferTask> statusChanges() {
        return statusSubject;
    }

    @Override
    public Observable progressChanges() {
        return progressSubject;
    }

    public Observable<TransferInfo> statusInfoChanges() {
        return statusInfoSubject;
    }

    public Observable<TransferInfo> progressInfoChanges() {
        return progressInfoSubject;
    }

    public void setAllowTransferIn3g(Boolean allow) {
        allowTransferIn3g = allow;
    }

    public void setAllowTransferOverLimitation(Boolean allow) {
        allowTransferOverLimit = allow;
    }

    public Boolean getAllowTransferIn3g() {
        return allowTransferIn3g;
    }

    public Boolean getAllowTransferOverLimitation() {
        return allowTransferOverLimit;
    }

    public long getCurrentBytes() {
        return bytesDone;
    }

    /**
     * Returns the same value as getCurrentBytes here; a subclass may override one without the
     * other.
     */
    public long getLastByteTransferred() {
        return bytesDone;
    }
}
