/*
 * Processes the reply for one segment. It compares status, ETag and Last-Modified against the
 * values captured earlier, validates any Content-Range, and then streams the body into the
 * segment's destination stream while reporting combined progress. The shared download.segments
 * list serves as the lock for every segment status and byte count, and the listener is locked as
 * well so that progress reports are serialized. When the last segment succeeds, a multi-connection
 * download starts a SegmentMergeTask on the executor, while a single-connection download reports
 * onStart. Both callback paths release one hold on the download.
 */
package app.download3;

import it.ixnenex.downloader.CannotResumeException;
import it.ixnenex.downloader.DestinationIOException;
import it.ixnenex.downloader.HttpIOException;
import it.ixnenex.downloader.InvalidContentRangeException;
import it.ixnenex.downloader.ResourceChangedException;
import it.ixnenex.downloader.UnsuccessfulStatusCodeException;
import it.ixnenex.downloader.UnsupportedRangeException;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutorService;

import app.http.CollectionFactory;

import app.download2.DownloadListener2;
import app.download2.DownloadRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import headers.ContentRange;
import okhttp3.internal.http.DatesKt;

/**
 * Callback for a single segment GET request. On success, copies bytes to the
 * segment's partial slot. Failure transitions the whole download to FAILED
 * state and fires onError exactly once.
 */
public final class SegmentResponseCallback implements Callback {

    public final DownloadSegment segment;
    public final OkDownloadOperation download;
    public final DownloadRequest plan;
    /**
     * Total size of the resource; used as the progress total only when there is more than one
     * connection.
     */
    public final long expectedLength;
    public final Date lastModified;
    public final String etag;
    public final ExecutorService executor;
    public final DownloadListener2 listener;
    public final SegmentMergeTask.MergeCallback workerListener;

    public SegmentResponseCallback(
            DownloadSegment segment,
            OkDownloadOperation download,
            DownloadRequest plan,
            long expectedLength,
            String fileName,
            Date lastModified,
            String etag,
            ExecutorService executor,
            DownloadListener2 listener,
            OkUrlDownloader.MergeTerminationListener workerListener) {
        this.segment = segment;
        this.download = download;
        this.plan = plan;
        this.expectedLength = expectedLength;
        this.lastModified = lastModified;
        this.etag = etag;
        this.executor = executor;
        this.listener = listener;
        this.workerListener = workerListener;

        // Marking the segment RUNNING here keeps it counted as unfinished by the all-succeeded
        // check until its own body has been written.
        segment.status = DownloadSegment.SegmentStatus.RUNNING;
    }

    /**
     * Accepts only a range that starts exactly at the segment start, ends at or after the segment
     * end, and reports contentLength as its total. For a segment 100-199 of a 1000-byte file,
     * 100-199/1000 and 100-499/1000 pass, but 101-199/1000 fails; a failed parse (null) also
     * fails.
     */
    public static void validateContentRange(
            long left,
            long right,
            long contentLength,
            ContentRange contentRange) throws Exception {
        if (contentRange == null) {
            throw new InvalidContentRangeException("failed to parse Content-Range");
        }
        if (left != contentRange.start) {
            throw new InvalidContentRangeException("leftpart mismatch");
        }
        if (right > contentRange.end) {
            throw new InvalidContentRangeException("rightpart can't be less than rightpart of segmentItem");
        }
        if (contentLength != contentRange.length.longValue()) {
            throw new InvalidContentRangeException("unexpectedly error, contentLength mismatch");
        }
    }

    public final void fail(Exception e) {
        // Locking the segment list orders this check with the progress and completion updates made
        // by other segment callbacks.
        synchronized (download.segments) {
            if (download.canceled) {
                return;
            }

            // If a segment is already FAILED, its failure has already canceled the download and
            // been reported, so this call leaves everything as it is.
            boolean hasFailedSegment = false;
            for (DownloadSegment someSegment : download.segments) {
                if (someSegment.status == DownloadSegment.SegmentStatus.FAILED) {
                    hasFailedSegment = true;
                    break;
                }
            }

            // Only the first failing segment cancels the download and reports the error
            if (!hasFailedSegment) {
                segment.status = DownloadSegment.SegmentStatus.FAILED;
                download.cancel();
                listener.onError(download, e);
            }
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        OkDownloadOperation okDownload = download;
        try {
            // The network error is wrapped as HttpIOException; the finally block releases the hold
            // even if fail throws.
            fail(new HttpIOException(e));
        } finally {
            okDownload.release();
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        OkDownloadOperation okDownload = download;
        try {
            // A canceled download discards the reply, but the finally block still closes the
            // response and releases the hold.
            if (okDownload.canceled) {
                return;
            }
            if (!response.isSuccessful()) {
                if (response.code() == 416) {
                    // The Range header that was sent is added to the message of a 416.
                    String rangeRequested = response.request().headers().get("Range");
                    throw new ResourceChangedException("Response code is 416 from DC Code: " + okDownload.hashCode() + " - RangeRequested: " + rangeRequested);
                }
                throw new UnsuccessfulStatusCodeException(String.valueOf(response.code()));
            }
            DownloadRequest request = plan;
            int connections = request.connections;
            boolean resuming = request.resuming;
            Date serverLastModified;
            if (response.headers().get("Last-Modified") != null) {
                serverLastModified = DatesKt.toHttpDateOrNull(response.headers().get("Last-Modified"));
            } else {
                serverLastModified = null;
            }
            String serverEtag = response.headers().get("ETag");
            // Resuming or splitting needs some way to detect a changed file, so a reply carrying
            // neither validator is refused unless plan.rangeSupported is set.
            if ((resuming || connections > 1) && serverLastModified == null && serverEtag == null && !plan.rangeSupported) {
                throw new ResourceChangedException("Cannot verify if the file is changed. Missing both lastModified and ETag");
            }
            String changedHeader = null;
            // Any different server date counts as a change; only an equal one is accepted.
            if (lastModified != null && serverLastModified != null && lastModified.getTime() != serverLastModified.getTime()) {
                changedHeader = "Last-Modified";
            }
            // When both validators differ, the message names ETag because it is checked last.
            if (etag != null && serverEtag != null && !etag.equals(serverEtag)) {
                changedHeader = "ETag";
            }
            if (changedHeader != null) {
                throw new ResourceChangedException(changedHeader + " changed, the file isn't the same");
            }
            long totalLength;
            // With one connection, the total is derived from this reply as body length plus
            // segment start. For example, resuming at 4000 with 6000 bytes left gives 10000.
            if (connections > 1) {
                totalLength = expectedLength;
            } else {
                CollectionFactory.resolveDownloadFileName(response);
                long contentLength = response.body().contentLength();
                long start = segment.start;
                totalLength = contentLength + start;
                // Only the bytes still to come are reserved; a false result returns without
                // calling fail.
                if (!OkUrlDownloader.reserveSpace(okDownload, totalLength - start, listener)) {
                    return;
                }
                listener.onConnected(okDownload, connections, totalLength, serverLastModified, serverEtag);
            }
            int statusCode = response.code();
            // A 206 must match this segment by its start, end and total. A 200 is accepted only
            // for a segment starting at 0; otherwise it raises CannotResumeException when resuming
            // and UnsupportedRangeException when not.
            if (statusCode == 206) {
                String contentRange = response.headers().get("Content-Range");
                validateContentRange(segment.start, segment.end, totalLength, ContentRange.parse(contentRange));
            } else if (statusCode == 200 && segment.start != 0L) {
                if (resuming) {
                    throw new CannotResumeException("response code 200");
                }
                throw new UnsupportedRangeException("response code 200 on segmented request");
            }
            BufferedSource source = response.body().source();
            BufferedSink sink;
            try {
                // Failures while opening the stream become DestinationIOException, which keeps
                // them apart from network errors.
                sink = Okio.buffer(Okio.sink(plan.destination.openSegmentStream(segment.index, connections, resuming)));
            } catch (IOException e) {
                throw new DestinationIOException(e);
            }
            try {
                Buffer inputBuffer = new Buffer();
                try {
                    // These values turn the segment end into a byte budget. With start 100,
                    // downloaded 0 and end 199, offset is 100 and limit is 100, the inclusive size
                    // of the segment.
                    long offset = segment.start - segment.downloaded;
                    long limit = segment.end - offset + 1L;
                    boolean reachedEnd;
                    do {
                        long read;
                        try {
                            // Reads at most 8192 bytes per pass; -1 marks the end of the body.
                            read = source.read(inputBuffer, 8192L);
                        } catch (IOException e) {
                            throw new HttpIOException(e);
                        }
                        if (read == -1L) {
                            break;
                        }
                        // Drop bytes past the end of this segment
                        long excess;
                        // With several connections, bytes beyond the limit are not written and the
                        // loop stops after this chunk. For example, downloaded 95, read 10 and
                        // limit 100 gives excess 5, so 5 bytes are written. A single connection
                        // reads until the body ends.
                        if (connections > 1 && (excess = segment.downloaded + read - limit) > 0L) {
                            read -= excess;
                            reachedEnd = true;
                        } else {
                            reachedEnd = false;
                        }
                        try {
                            sink.write(inputBuffer, read);
                        } catch (IOException e) {
                            plan.destination.ensureAvailableSpace(read);
                            throw new DestinationIOException(e);
                        }
                        // The listener lock keeps each onProgress call paired with the total
                        // computed for it. The inner lock makes the increment and the sum
                        // consistent with other segments.
                        synchronized (listener) {
                            long totalDownloaded;
                            synchronized (download.segments) {
                                segment.downloaded += read;
                                totalDownloaded = 0L;
                                for (DownloadSegment someSegment : download.segments) {
                                    totalDownloaded += someSegment.downloaded;
                                }
                            }
                            listener.onProgress(download, totalDownloaded, totalLength);
                        }
                    } while (!reachedEnd);
                } finally {
                    // Clearing discards any bytes trimmed off past the segment end that remain in
                    // the buffer.
                    inputBuffer.clear();
                }
            } finally {
                // Closing the sink flushes its buffer before the segment is marked SUCCESS, and
                // therefore before any merge can read the segment.
                sink.close();
            }
            boolean startMerge;
            boolean allSucceeded;
            synchronized (download.segments) {
                // Setting SUCCESS and scanning all statuses under one lock means the callback that
                // finishes the last outstanding segment is the one that sees allSucceeded true.
                DownloadSegment.SegmentStatus success = segment.status = DownloadSegment.SegmentStatus.SUCCESS;
                allSucceeded = true;
                for (DownloadSegment someSegment : download.segments) {
                    if (someSegment.status != success) {
                        allSucceeded = false;
                        break;
                    }
                }
                // A merge happens only when parts were written per connection; a single-connection
                // download has nothing to join.
                startMerge = allSucceeded && connections > 1;
            }
            // Multi-connection downloads merge their parts once every segment has finished
            if (startMerge) {
                // Released by the merge callback's terminate() once the merge task ends, and
                // onComplete is reported before the merge runs, as in OkUrlDownloader.startMerge.
                download.acquire();
                listener.onComplete(download);
                // The task is stored on the download before it runs and gets workerListener to
                // report when it ends.
                SegmentMergeTask mergeTask = new SegmentMergeTask(plan.destination, connections, totalLength, workerListener);
                download.task = mergeTask;
                executor.execute(mergeTask);
            } else if (allSucceeded) {
                // onStart is the listener's success report (see SegmentMergeTask).
                listener.onStart(download);
            }
        } catch (Exception e2) {
            // Every error raised above, including validation and destination errors, goes through
            // fail, which reports at most one error per download.
            fail(e2);
        } finally {
            // Close and release run on every path, including the early returns.
            response.close();
            okDownload.release();
        }
    }
}
