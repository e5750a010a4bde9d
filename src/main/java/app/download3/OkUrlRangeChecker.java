/*
 * Takes the range support, content length and validators reported for a URL and chooses how the
 * operation proceeds: a segmented resume, a single whole download, or an error sent to the
 * listener. resumeAllowed and failOnChange steer the choice. With failOnChange, the server's
 * Last-Modified and ETag are compared with those saved in the DownloadRequest. checkRange releases
 * the operation in its finally block, so each call must follow an earlier acquire() on that
 * operation.
 */
package app.download3;

import android.util.Log;

import it.ixnenex.downloader.CannotResumeException;
import it.ixnenex.downloader.ResourceChangedException;

import java.util.Date;

import app.download2.DownloadListener2;
import app.download2.DownloadRequest;
import okhttp3.internal.http.DatesKt;

public final class OkUrlRangeChecker {

    public final OkUrlDownloader downloader;
    public final OkDownloadOperation operation;
    public final DownloadListener2 listener;
    public final boolean resumeAllowed;
    public final boolean failOnChange;
    public final DownloadRequest request;

    public OkUrlRangeChecker(final OkUrlDownloader downloader,
                             final OkDownloadOperation operation,
                             final DownloadListener2 listener,
                             final boolean resumeAllowed,
                             final boolean failOnChange,
                             DownloadRequest request) {
        this.downloader = downloader;
        this.operation = operation;
        this.listener = listener;
        this.resumeAllowed = resumeAllowed;
        this.failOnChange = failOnChange;
        this.request  = request;
    }

    public final void checkRange(String url, boolean rangeSupported,
                                 long length, String lastModified,
                                 String etag, String dest, Exception exception) {
        try {
            // A canceled operation gets no further work or callbacks; only the release below still
            // runs.
            if (!this.operation.canceled) {
                Date lastModifiedHeader = null;
                if (lastModified != null) {
                    // toHttpDateOrNull gives null for an unparseable header, which is then treated
                    // like a missing one.
                    lastModifiedHeader = DatesKt.toHttpDateOrNull(lastModified);
                }

                try {
                    // Example: rangeSupported true with length 0 falls to the else branch, the
                    // same as having no range support.
                    if (rangeSupported && length > 0L) {
                        // There is no validator to check a resume against and resuming is not
                        // allowed, so the code either starts over with a single download or fails.
                        if (lastModified == null && etag == null && !this.resumeAllowed) {
                            Log.d("OkUrlRangeChecker", "Range supported but not allowed. Missing lastModified and etag");
                            if (!this.failOnChange) {
                                this.downloader.singleDownload(this.operation, length, this.listener);
                            } else {
                                this.listener.onError(this.operation, new ResourceChangedException("Cannot resume. Missing lastModified and etag"));
                            }
                        } else if (this.failOnChange) {
                            final Date savedLastModified = this.request.lastModified;
                            final String savedEtag = this.request.etag;
                            Date remoteLastModified = null;
                            if (lastModified != null) {
                                remoteLastModified = DatesKt.toHttpDateOrNull(lastModified);
                            }
                            // With validators on both sides the resource must be unchanged; without them resuming must be allowed
                            final boolean changed = savedLastModified != null && remoteLastModified != null || savedEtag != null && etag != null
                                    ? savedLastModified != null && remoteLastModified != null && savedLastModified.getTime() != remoteLastModified.getTime()
                                    || savedEtag != null && etag != null && !savedEtag.equals(etag)
                                    : !this.resumeAllowed;
                            // Example: a saved lastModified other than the remote one counts as
                            // changed, while an equal one does not. Any etag difference counts.
                            // When neither side has a matching pair, the result is !resumeAllowed.
                            if (changed) {
                                throw new ResourceChangedException("Cannot resume. The file is changed or missing lastModified or etag");
                            }
                            this.downloader.resumeSegments(this.operation, length, dest, lastModifiedHeader, etag, this.listener);
                        } else {
                            Log.d("OkUrlRangeChecker", "Range supported for url: " + url + ", contentLength: " + length);
                            this.downloader.resumeSegments(this.operation, length, dest, lastModifiedHeader, etag, this.listener);
                        }
                    } else {
                        Log.d("OkUrlRangeChecker", "Not supported: " + exception);
                        if (this.failOnChange) {
                            this.listener.onError(this.operation, new CannotResumeException("range not supported"));
                        } else {
                            // -1 is passed instead of the reported length whenever this branch
                            // runs, even if the length was positive.
                            this.downloader.singleDownload(this.operation, -1L, this.listener);
                        }
                    }
                } catch (ResourceChangedException changed) {
                    this.listener.onError(this.operation, changed);
                }

            }
        } finally {
            this.operation.release();
        }
    }
}
