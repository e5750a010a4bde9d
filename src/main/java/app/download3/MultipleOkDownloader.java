/*
 * Starts one download per unfinished request in a CallInfo and follows the batch until no started
 * download is pending, then reports the combined outcome to a ProgressEmitter. start() registers
 * each DownloadCall in operationIndexes and counts it in pendingCount. MultipleDownloadListener
 * and onOperationFinished then update per-request counters and failedCount under the class-wide
 * LOCK. The keyed constructor makes the downloader resumable, which sends finished files through a
 * DecryptTask that is given this object as its callback. When pendingCount reaches zero, the pool
 * is shut down and the emitter completes only if failedCount is zero.
 */
package app.download3;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import app.callinfo.CallInfo;
import app.download2.DecryptTask;
import app.download2.DownloadCall;
import app.download2.DownloadRequest;
import app.emitter.ProgressEmitter;

public final class MultipleOkDownloader implements DecryptTask.Callback2 {
    public final boolean resumable;
    public final byte[] primaryBytes;
    public final byte[] secondaryBytes;
    public ExecutorService executor;


    /**
     * The key is handed to every DecryptTask; each takes its segment's IV from its destination.
     */
    public MultipleOkDownloader(final byte[] primaryBytes, final byte[] secondaryBytes) {
        this.resumable = true;
        this.primaryBytes = primaryBytes;
        this.secondaryBytes = secondaryBytes;
    }

    public MultipleOkDownloader() {
        this.resumable = false;
        this.primaryBytes = null;
        this.secondaryBytes = null;
    }

    public final AtomicInteger pendingCount = new AtomicInteger();
    public final AtomicInteger failedCount = new AtomicInteger();

    /**
     * Two-thread pool handed to OkUrlDownloader; it is shut down once pendingCount reaches zero.
     */
    public final ExecutorService pool = Executors.newFixedThreadPool(2);

    public CallInfo callInfo;

    public ProgressEmitter emitter;

    /**
     * Because the lock is static, callbacks from separate downloader instances also wait on each
     * other.
     */
    public static final Object LOCK = new Object();

    public final HashMap<DownloadCall, Integer> operationIndexes = new HashMap<>();

    /**
     * Sets counter 2 on success or 3 on failure. pendingCount is left unchanged here, so the zero
     * check only reflects decrements made by the listener.
     */
    public final void onOperationFinished(boolean success, DownloadCall operation) {
        final Object LOCK = MultipleOkDownloader.LOCK;

        synchronized (LOCK) {
            int opIndex = operationIndexes.get(operation);

            if (success) {
                callInfo.counters.get(opIndex).count = 2;

                final ProgressEmitter emitter = this.emitter;
                emitter.setStatus(2);

                if (pendingCount.get() == 0) {
                    pool.shutdown();
                    if (failedCount.get() == 0) {
                        emitter.complete();
                    } else {
                        emitter.fail(new Exception("Not all single operation are in success state"));
                    }
                }
            } else {
                callInfo.counters.get(opIndex).count = 3;

                failedCount.addAndGet(1);

                final ProgressEmitter emitter = this.emitter;
                emitter.setStatus(3);

                if (pendingCount.get() == 0) {
                    pool.shutdown();
                    emitter.fail(new Exception("Not all single operation are in success state"));
                }
            }
        }
    }

    public boolean canceled;

    public final void cancelAll() {
        for (DownloadCall operation : operationIndexes.keySet()) {
            if (!operation.isCanceled()) {
                operation.cancel();
            }
        }
        canceled = true;
    }

    public MultipleDownloadListener listener;

    public final MultipleOkDownloader start(OkHttpClient client, CallInfo callInfo, ProgressEmitter emitter) {
        this.emitter = emitter;
        this.listener = new MultipleDownloadListener(this);
        final OkUrlDownloader singleOkDownloader = new OkUrlDownloader(client, pool);

        this.callInfo = callInfo;
        // A fresh decrypt executor is created on each call to start.
        this.executor = Executors.newSingleThreadExecutor();

        int i = 0;
        int size = this.callInfo.requests.size();
        // Example: counters [2, 0, 3] start indexes 1 and 2, set both counters to 1 and leave
        // pendingCount at 2, so a request with counter 3 is tried again.
        for (; i < size; ++i) {
            // Requests already marked finished (status 2) are skipped
            if (this.callInfo.counters.get(i).count != 2) {
                this.callInfo.counters.get(i).count = 1;
                this.pendingCount.addAndGet(1);
                DownloadRequest request = this.callInfo.requests.get(i);
                DownloadCall operation = singleOkDownloader.startDownload(
                        request,
                        this.listener
                );

                this.operationIndexes.put(operation, i);
            }
        }
        // Nothing was started, for example because there are no requests or every counter is
        // already 2, so the batch finishes at once with success.
        if (this.pendingCount.get() == 0) {
            pool.shutdown();
            emitter.complete();
        }

        return this;
    }

}
