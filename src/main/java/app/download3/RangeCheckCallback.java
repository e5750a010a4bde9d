/*
 * Handles the asynchronous reply to a range probe and passes the result to the owner's checkRange.
 * A network failure is reported through the owner's listener, and the operation is then released,
 * unless the operation was already canceled. A usable reply yields ETag, Last-Modified, a resolved
 * file name and, for status 206, a parsed Content-Range. Any problem found while reading the reply
 * is instead passed to checkRange as an exception, with length -1. The response is closed on every
 * path.
 */
package app.download3;

import android.util.Log;

import java.io.IOException;

import app.http.CollectionFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

import headers.ContentRange;

public final class RangeCheckCallback implements Callback {

    public final OkUrlRangeChecker owner;
    public final String url;

    public RangeCheckCallback(OkUrlRangeChecker owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onFailure(Call call, IOException ioException) {
        OkUrlRangeChecker checker = owner;
        // A canceled operation gets neither an error report nor a release from this callback.
        if (checker.operation.canceled) {
            return;
        }
        checker.listener.onError(checker.operation, ioException);
        checker.operation.release();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        Headers requestResponseHeaders = response.headers();
        OkUrlRangeChecker checker = owner;
        try {
            boolean partial;
            ContentRange contentRange = null;
            String etag;
            String lastModified;
            String fileName;
            try {
                boolean successful = response.isSuccessful();
                int statusCode = response.code();
                if (!successful) {
                    throw new Exception("unsuccesful response " + statusCode);
                }
                etag = requestResponseHeaders.get("ETag");
                lastModified = requestResponseHeaders.get("Last-Modified");
                fileName = CollectionFactory.resolveDownloadFileName(response);
                Log.d("OkUrlRangeChecker", "File name hint: " + fileName);
                // Only status 206 counts as range support; a 200 is reported as unsupported,
                // together with the body length, which OkHttp gives as -1 when it is unknown.
                partial = statusCode == 206;
                if (partial) {
                    contentRange = ContentRange.parse(requestResponseHeaders.get("Content-Range"));
                    if (contentRange == null) {
                        throw new Exception("response is partial (206) but without Content-Range");
                    }
                }
            } catch (Exception e) {
                // Problems with the response are reported; failures of the result callback propagate
                checker.checkRange(url, false, -1L, null, null, null, e);
                return;
            }
            if (partial) {
                // The total comes from the length field of the Content-Range rather than from the
                // 206 body length, because the body covers only the requested slice.
                checker.checkRange(url, true, Long.parseLong(String.valueOf(contentRange.length)), lastModified, etag, fileName, null);
            } else {
                checker.checkRange(url, false, response.body().contentLength(), lastModified, etag, fileName, null);
            }
        } finally {
            // The finally block closes the response even when checkRange itself throws.
            response.close();
        }
    }
}
