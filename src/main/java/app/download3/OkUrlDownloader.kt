/*
 * Downloads a URL with OkHttp, either as one request or as several byte-range segments, and
 * finishes by running a merge task on the executor. startDownload picks the path. A resumed
 * request with a weak ETag goes straight to startMerge. A request with more than one connection
 * first sends a two-byte range probe, whose checker is given this downloader. Any other request
 * goes to singleDownload. resumeSegments builds one segment per connection, reserves disk space
 * and enqueues a range request for each unfinished segment. Each enqueued call or merge task is
 * preceded by operation.acquire(). The operation.segments list is the lock used while segments are
 * created and cancellation is checked.
 */
package app.download3

import android.util.Log
import app.download2.DownloadCall
import app.download2.DownloadListener2 as DownloadListener
import app.download2.DownloadRequest
import it.ixnenex.downloader.InsufficientSpaceException
import java.util.Date
import java.util.concurrent.ExecutorService
import app.download3.DownloadSegment.SegmentStatus
import app.download3.SegmentMergeTask.MergeCallback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

internal class OkUrlDownloader(
    client: OkHttpClient,
    val executor: ExecutorService
) {
    /**
     * Holds the OkHttpClient itself, whatever the name says; segment and single-download calls are
     * created from it.
     */
    val downloadSegments = client
    val callFactory = HttpClientHolder(client)

    fun startDownload(downloadRequest: DownloadRequest, listener: DownloadListener): OkDownloadOperation {
        val operation = OkDownloadOperation(downloadRequest)
        // This resume path sends no request at all and merges what is already on disk.
        if (downloadRequest.resuming && downloadRequest.weakEtag) {
            Log.d(TAG, "resume request type: finalizing")
            startMerge(operation, listener, downloadRequest.connections, downloadRequest.contentLength)
        } else if (downloadRequest.connections > 1) {
            // Taken for the probe call that is enqueued below.
            operation.acquire()
            val url = downloadRequest.url.toString()
            // Asking for only bytes 0-1 lets the callback learn whether ranges are honoured
            // without fetching the body.
            val request = Request.Builder()
                .url(url)
                .apply { downloadRequest.headers?.let { headers(it) } }
                .header("Range", "bytes=0-1") // attempt range of two bytes
                .build()
            val rangeChecker = OkUrlRangeChecker(this, operation
                , listener, downloadRequest.rangeSupported, downloadRequest.resuming, downloadRequest)
            operation.call = callFactory.client.newCall(request).apply {
                enqueue(RangeCheckCallback(rangeChecker, request.url.toString()))
            }
        } else {
            // A reserve of -1 makes singleDownload skip space reservation, because it only
            // reserves when reserve > 0.
            singleDownload(operation, -1, listener)
        }
        return operation
    }

    fun singleDownload(operation: OkDownloadOperation, reserve: Long, listener: DownloadListener) {
        var request = operation.request
        val builder = Request.Builder()
            .url(request.url)
            .headers(request.headers)
        val connections = request.connections
        // The copy with one connection is what the segment callback receives.
        if (connections > 1) {
            request = request.newBuilder()
                .connections(1)
                .build()
        }

        var startOffset: Long = 0
        var status = SegmentStatus.PENDING
        if (request.resuming) {
            Log.d(TAG, "single segment, preparing resume")
            // A length of -1 counts as nothing saved, so the resume offset is the number of bytes
            // already written. For example, 400 of 1000 bytes gives "Range: bytes=400-".
            startOffset = if (request.destination.length() != -1L) request.destination.length() else 0
            // A complete file sends no request, and onStart is reported directly.
            if (startOffset == request.contentLength) {
                Log.d(TAG, "the single segment is already in successfull status")
                status = SegmentStatus.SUCCESS
            } else if (startOffset > 0) {
                builder.addHeader("Range", "bytes=$startOffset-")
            }
        }
        // Only the missing bytes are reserved: a reserve of 1000 with 400 on disk asks for 600. On
        // failure, reserveSpace has already called onError.
        if (reserve > 0 && !reserveSpace(operation, reserve - startOffset, listener)) {
            return
        }

        val httpRequest = builder.build()

        // canceled is checked under the segments lock, so no segment is added or enqueued once
        // cancellation is seen here.
        synchronized(operation.segments) {
            if (operation.canceled) {
                return
            }
            val segment = DownloadSegment(0, startOffset, status)
            segment.start = startOffset
            operation.segments.add(segment)

            if (status != SegmentStatus.SUCCESS) {
                val lastModified = request.lastModified
                val etag = request.etag
                // One acquire is made per enqueued call.
                operation.acquire()
                val segmentTask = SegmentResponseCallback(
                    segment, operation,
                    request, reserve, null, lastModified, etag,
                    executor, listener, MergeTerminationListener(operation, listener)
                )
                segment.call = downloadSegments.newCall(httpRequest).apply {
                    enqueue(segmentTask)
                }
            } else {
                listener.onStart(operation)
            }
        }
    }

    fun resumeSegments(
        operation: OkDownloadOperation, contentLength: Long,
        eTag: String?, lastModified: Date?, eTag1: String?, listener: DownloadListener
    ) {
        val request = operation.request
        val connections = request.connections
        // Integer division truncates, and the last segment takes the remainder. For example, 1003
        // bytes over 4 connections gives 250 each, and the last segment covers bytes 750-1002.
        val segmentLength = contentLength / connections
        val resuming = request.resuming
        if (operation.canceled) {
            return
        }
        var reserved: Long = 0
        synchronized(operation.segments) {
            for (i in 0 until connections) {
                if (operation.canceled) {
                    return
                }
                var downloaded: Long = 0
                var status = SegmentStatus.PENDING
                if (resuming) {
                    downloaded = if (request.destination.getSegmentLength(i) != -1L) {
                        request.destination.getSegmentLength(i)
                    } else {
                        0
                    }
                    reserved += downloaded

                    // A middle segment is complete at exactly segmentLength bytes. The last one is
                    // complete when its start plus downloaded reaches contentLength; with 1003/4,
                    // that is 253 bytes.
                    if (i < connections - 1 && downloaded == segmentLength || i == connections - 1 && i * segmentLength + downloaded == contentLength) {
                        status = SegmentStatus.SUCCESS
                    }

                }
                val segment = DownloadSegment(i, downloaded, status)
                operation.segments.add(segment)
            }

            // For example, 1000 bytes, 4 connections and 300 already saved gives 1000 + 250 - 300
            // = 950 bytes to reserve.
            val left = contentLength + segmentLength - reserved
            if (!reserveSpace(operation, left, listener)) {
                return
            }
        }
        // onConnected is reported before any segment starts, and onProgress then reports the bytes
        // already saved.
        listener.onConnected(operation, connections, contentLength, lastModified, eTag1)
        if (reserved > 0) {
            listener.onProgress(operation, reserved, contentLength)
        }

        synchronized(operation.segments) {
            var resumeFinalize = true
            for (s in operation.segments) {
                if (s.status != SegmentStatus.SUCCESS) {
                    resumeFinalize = false
                    break
                }
            }
            // When every segment is already complete, no request is made and merging starts at
            // once.
            if (resumeFinalize) {
                Log.d(TAG,"all segments are already successfull")
                startMerge(operation, listener, connections, contentLength)
            } else {
                for (s in operation.segments) {
                    if (s.status != SegmentStatus.SUCCESS) {
                        // Passing s.downloaded as the offset makes the range start just after the
                        // bytes already saved.
                        val httpRequest = buildRangeRequest(
                            s, segmentLength, s.downloaded, contentLength,
                            connections, s.index, request.url, request
                        )
                        operation.acquire()
                        val segmentTask = SegmentResponseCallback(
                            s, operation,
                            request, contentLength, eTag, lastModified, eTag1,
                            executor, listener, MergeTerminationListener(operation, listener)
                        )
                        s.call = downloadSegments.newCall(httpRequest).apply {
                            enqueue(segmentTask)
                        }
                    }
                }
            }
        }
    }

    fun startMerge(
        operation: OkDownloadOperation, listener: DownloadListener,
        connections: Int, contentLength: Long
    ) {
        // Taken for the merge task; MergeTerminationListener.terminate releases it. onComplete is
        // reported before the merge runs.
        operation.acquire()
        listener.onComplete(operation)
        val mergeTask = SegmentMergeTask(
            operation.request.destination,
            connections, contentLength,
            MergeTerminationListener(operation, listener)
        )
        operation.task = mergeTask
        executor.execute(mergeTask)
    }

    class MergeTerminationListener(@JvmField val operation: OkDownloadOperation, @JvmField val listener: DownloadListener) : MergeCallback {
        override fun terminate() {
            Log.d(TAG,"merge task is terminated")
            operation.release()
        }
    }

    companion object {
        private const val TAG="OkUrlDownloader"
        fun buildRangeRequest(
            segment: DownloadSegment, segmentLen: Long, startOffset: Long, contentLength: Long,
            connections: Int, index: Int, url: HttpUrl, downloadRequest: DownloadRequest
        ): Request {
            // For example, index 1, segLen 250 and startOffset 40 give start 290 and end 499. The
            // last index always ends at contentLength - 1.
            segment.start = index * segmentLen + startOffset
            segment.end = if (index == connections - 1) {
                contentLength - 1
            } else {
                (index + 1) * segmentLen - 1
            }
            val builder: Request.Builder = Request.Builder()
                .headers(downloadRequest.headers)
                .url(url)
                .addHeader("Range", "bytes=" + segment.start.toString() + "-" + segment.end.toString())
            return builder.build()
        }

        /**
         * Returns false after passing an InsufficientSpaceException to listener.onError. Any other
         * exception propagates to the caller.
         */
        @JvmStatic
        fun reserveSpace(call: DownloadCall, reserve: Long, listener: DownloadListener): Boolean {
            try {
                val request = call.request()
                request.destination.ensureAvailableSpace(reserve)
            } catch (e: InsufficientSpaceException) {
                listener.onError(call, e)
                return false
            }
            return true
        }
    }
}
