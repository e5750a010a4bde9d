/*
 * Merges a download's segments into its destination and reports the result through the callback,
 * which run() casts to OkUrlDownloader.MergeTerminationListener, so any other callback type fails
 * with a cast error. A successful merge is reported through that listener's onStart and a failed
 * one through onError. terminate() runs in every case, including cancellation.
 */
package app.download3;

import android.util.Log;

import java.io.IOException;

import app.download2.DownloadRequest;

public final class SegmentMergeTask implements Runnable {

    public final DownloadRequest.Destination segment;
    public final int index;
    public final long length;
    public final MergeCallback callback;
    public final androidx.core.os.CancellationSignal cancellationSignal = new androidx.core.os.CancellationSignal();

    public interface MergeCallback {
        /**
         * Called once the merge task has ended, whether or not it succeeded.
         */
        void terminate();
    }

    public SegmentMergeTask(final DownloadRequest.Destination segment, final int index,
                            final long length, final MergeCallback callback) {
        this.segment = segment;
        this.index = index;
        this.length = length;
        this.callback = callback;
    }

    @Override
    public void run() {
        final androidx.core.os.CancellationSignal cancellationSignal = this.cancellationSignal;
        final MergeCallback callback = this.callback;

        try {
            // Cancellation before or after writeSegments suppresses both onStart and onError, so
            // only terminate is called.
            if (!cancellationSignal.isCanceled()) {
                this.segment.writeSegments(cancellationSignal, this.index, this.length);
                if (!cancellationSignal.isCanceled()) {
                    final OkUrlDownloader.MergeTerminationListener listener = (OkUrlDownloader.MergeTerminationListener) callback;
                    Log.d("OkUrlDownloader", "segments merged successfully");
                    listener.listener.onStart(listener.operation);
                    return;
                }
            }
        } catch (IOException e) {
            // An IOException that follows cancellation is swallowed instead of being reported.
            if (cancellationSignal.isCanceled()) {
                return;
            }
            final OkUrlDownloader.MergeTerminationListener listener = (OkUrlDownloader.MergeTerminationListener) callback;
            Log.d("OkUrlDownloader", "error while merging segments");
            listener.listener.onError(listener.operation, e);
        } finally {
            final OkUrlDownloader.MergeTerminationListener listener = (OkUrlDownloader.MergeTerminationListener) callback;
            listener.terminate();
        }
    }

}
