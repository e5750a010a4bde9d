/*
 * Represents one download that may be split into segments and merged. It holds the main HTTP call,
 * the segment list and the merge task, so cancel() can stop all of them. acquire and release keep
 * a running count under segmentLock; once the count falls back to zero the operation is terminated
 * and any later acquire throws. cancel takes stateLock and acts only once, while canceled is
 * volatile so isCanceled can be read without a lock.
 */
package app.download3;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.internal.connection.RealCall;

import app.download2.DownloadCall;
import app.download2.DownloadRequest;

public final class OkDownloadOperation implements DownloadCall {

    public SegmentMergeTask task;
    public Call call;

    public final DownloadRequest request;
    public final ArrayList<DownloadSegment> segments = new ArrayList<>();

    public final Object segmentLock = new Object();
    public final Object stateLock = new Object();

    public volatile boolean canceled = false;

    public int runningCount;
    public boolean terminated = false;

    public OkDownloadOperation(final DownloadRequest request) {
        this.request = request;
    }

    public final void acquire() {
        synchronized (this.segmentLock) {
            if (this.terminated) {
                throw new IllegalStateException("already terminated");
            } else {
                ++this.runningCount;
            }
        }
    }

    /**
     * Example: two acquires followed by two releases reach zero and terminate the operation; one
     * more release would go to -1 and throw.
     */
    public final void release() {
        synchronized (this.segmentLock) {
            --this.runningCount;
            int i = this.runningCount;
            if (i < 0) {
                throw new IllegalStateException("runningOpCount < 0");
            }
            if (i == 0) {
                this.terminated = true;
            }
        }
    }

    @Override
    public void cancel() {
        synchronized (this.stateLock) {
            if (!this.canceled) {
                this.canceled = true;
                final Call call = this.call;
                if (call != null) {
                    call.cancel();
                    this.call = null;
                }

                final ArrayList<DownloadSegment> segmentList = this.segments;
                synchronized (segmentList) {
                    for (DownloadSegment segmentCall : this.segments) {
                        // Only segments still in progress are marked FAILED and have their calls
                        // canceled; finished or already failed segments keep their status.
                        if (segmentCall.status != DownloadSegment.SegmentStatus.FAILED && segmentCall.status != DownloadSegment.SegmentStatus.SUCCESS) {
                            segmentCall.status = DownloadSegment.SegmentStatus.FAILED;

                            final Call segmentHttpCall = segmentCall.call;
                            if (segmentHttpCall != null) {
                                segmentHttpCall.cancel();
                                segmentCall.call = null;
                            }
                        }
                    }
                }

                androidx.core.os.CancellationSignal signal;
                SegmentMergeTask mergeTask;
                // Signals the merge task, whose run() checks this signal before and after writing
                // the segments.
                if ((mergeTask = this.task) != null) {
                    signal = mergeTask.cancellationSignal;
                    signal.cancel();
                }
            }

        }
    }

    @Override
    public boolean isCanceled() {
        return this.canceled;
    }

    @Override
    public DownloadRequest request() {
        return this.request;
    }
}
