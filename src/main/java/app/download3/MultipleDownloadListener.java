/*
 * Receives the per-download callbacks of a MultipleOkDownloader and turns them into updates of its
 * shared state: the per-request counter in callInfo, the emitter status, pendingCount and
 * failedCount. Every callback holds the static MultipleOkDownloader.LOCK, so callbacks from
 * different threads and the owner's onOperationFinished run one at a time. Each operation finds
 * its request slot through owner.operationIndexes. onStart and onError each take one operation off
 * pendingCount. Whichever finishing path sees the count at zero shuts the pool down and completes
 * or fails the emitter.
 */
package app.download3;

import android.util.Log;

import java.util.Date;

import app.download2.DecryptTask;
import app.download2.DownloadListener2;
import app.download2.DownloadCall;
import app.download2.EncryptedFileDestination;
import app.emitter.ProgressEmitter;
import app.download.BaseTransferTask;

public final class MultipleDownloadListener implements DownloadListener2 {

    public final MultipleOkDownloader owner;

    public MultipleDownloadListener(final MultipleOkDownloader owner) {
        this.owner = owner;
    }

    /**
     * Progress is ignored here; counters and status change only on the other events.
     */
    @Override
    public void onProgress(final DownloadCall call, final long progress,
                           final long length) {
    }

    @Override
    public void onStart(final DownloadCall operation) {
        final Object LOCK = MultipleOkDownloader.LOCK;

        synchronized (LOCK) {
            // The decrement happens inside the log message, so removing this log would stop
            // pendingCount from dropping and the zero check would never pass.
            Log.d(
                    "MultipleOkDownloader",
                    "download success,  num operations in progress: " + this.owner.pendingCount.decrementAndGet()
            );

            // The Integer is unboxed, so the operation must already be registered in
            // operationIndexes when any callback arrives.
            final int index = this.owner.operationIndexes.get(operation);

            // resumable is true only for the keyed constructor; the non-resumable path marks the
            // operation finished right here with counter 2.
            if (!this.owner.resumable) {
                this.owner.callInfo.counters.get(index).count = 2;

                final ProgressEmitter emitter = this.owner.emitter;
                emitter.setStatus(2);

                // Example: with three started downloads, the third onStart or onError to arrive
                // drops pendingCount to 0 and decides the outcome from failedCount.
                if (this.owner.pendingCount.get() == 0) {
                    this.owner.pool.shutdown();
                    if (this.owner.failedCount.get() == 0) {
                        this.owner.emitter.complete();
                    } else {
                        this.owner.emitter.fail(new Exception("Not all single operation are in success state"));
                    }
                }
            } else {
                // Downloaded file still has to be decrypted before the operation counts as finished
                final DecryptTask decryptTask = new DecryptTask(
                        ((EncryptedFileDestination) operation.request().destination).file,
                        this.owner.primaryBytes,
                        ((EncryptedFileDestination) operation.request().destination).iv,
                        this.owner,
                        operation
                );
                // Decryption runs on the owner's single-thread executor with the owner as
                // callback; pendingCount was already decremented above, and onOperationFinished
                // leaves it unchanged.
                this.owner.executor.execute(decryptTask);
            }
        }
    }

    @Override
    public void onComplete(final DownloadCall operation) {
        final Object LOCK = MultipleOkDownloader.LOCK;

        synchronized (LOCK) {
            final int downloadCount = this.owner.operationIndexes.get(operation);
            // pendingCount is not touched here, so this only marks the slot with counter 1 and
            // never ends the batch.
            this.owner.callInfo.counters.get(downloadCount).count = 1;

            final ProgressEmitter emitter = this.owner.emitter;
            emitter.setStatus(1);
            return;
        }
    }

    @Override
    public void onError(final DownloadCall operation, final Exception exception) {
        final Object LOCK = MultipleOkDownloader.LOCK;

        synchronized (LOCK) {
            Log.d("MultipleOkDownloader", "download error,  num operations in progress: " + this.owner.pendingCount.decrementAndGet());

            final int downloadCount = this.owner.operationIndexes.get(operation);
            this.owner.callInfo.counters.get(downloadCount).count = 3;

            this.owner.failedCount.addAndGet(1);

            final ProgressEmitter emitter = this.owner.emitter;
            emitter.setStatus(3);

            // When this is the last pending operation, the emitter fails with this exception, even
            // if earlier failures had different causes.
            if (this.owner.pendingCount.get() == 0) {
                this.owner.pool.shutdown();
                this.owner.emitter.fail(exception);
            }
        }
    }

    @Override
    public void onConnected(final DownloadCall operation, final int responseCode,
                            final long length, final Date lastModified,
                            String etag) {
        synchronized (MultipleOkDownloader.LOCK) {
            Log.d(
                    "MultipleOkDownloader",
                    "download started, num operations to complete:  " + this.owner.pendingCount.get()
            );

            // Runs only when exactly one operation is still pending; it moves the emitter's task
            // to state 15 and notifies it.
            if (this.owner.pendingCount.get() == 1) {
                final BaseTransferTask task = this.owner.emitter.task;
                task.state = 15;
                task.notifyStatus(task);
            }

            final int downloadCount = this.owner.operationIndexes.get(operation);
            this.owner.callInfo.counters.get(downloadCount).count = 1;

            final ProgressEmitter emitter = this.owner.emitter;
            emitter.setStatus(1);
        }
    }


}
