package app.cloud;

import java.io.IOException;
import java.io.InputStream;

import app.consent.ErrorLogger;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSource;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.ExceptionHelper;

/**
 * Sends at most 5,000,000 bytes of the input from start, in reads of up to 5760 bytes. Unlike the
 * Dropbox bodies, failures are rethrown.
 */
public final class RangeUploadBody
extends RequestBody {
    public final OneDriveCloudService service;
    public final long start;
    public final long end;
    public final InputStream input;
    public final Consumer listener;

    public RangeUploadBody(OneDriveCloudService oneDriveCloudService, long l, long l2, boolean[] blArray, InputStream inputStream, Consumer f2) {
        this.service = oneDriveCloudService;
        this.start = l;
        this.end = l2;
        this.input = inputStream;
        this.listener = f2;
    }

    @Override
    public final long contentLength() {
        // Both branches compute min(end - start, 5,000,000). With start 0 and end 12,000,000 the
        // result is 5,000,000. With start 10,000,000 it is 2,000,000.
        if (this.start == 0L) {
            return Math.min(this.end, 5000000L);
        }
        return Math.min(this.end - this.start, 5000000L);
    }

    @Override
    public final MediaType contentType() {
        MediaType.Companion.getClass();
        return MediaType.Companion.parse("application/octet-stream");
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        BufferedSource source = null;
        try {
            this.service.getClass();
            InputStream inputStream = this.input;
            long l4 = this.start;
            long l3 = 0L;
            while (l4 > 0L) {
                long skipped = inputStream.skip(l4);
                if (skipped <= 0L) {
                    if (inputStream.read() == -1) {
                        break;
                    }
                    skipped = 1L;
                }
                l4 -= skipped;
            }
            source = Okio.buffer(Okio.source(inputStream));
            Buffer buffer = new Buffer();
            try {
                // sends at most 5000000 bytes from the start offset
                while (true) {
                    long n = source.read(buffer, 5760L);
                    if (n == -1L || l3 >= 5000000L) {
                        break;
                    }
                    // The running total is updated before writing, so the trim below sees the
                    // count including this read.
                    l3 += n;
                    // The written count is trimmed so the total stops at 5,000,000. From
                    // 4,996,240, a 5760-byte read gives l3 = 5,002,000, and 5760 - 2000 = 3760
                    // bytes are written. The listener still receives the full n.
                    // The overshoot comes off this read's n, since the buffered source can give
                    // fewer than 5760 bytes (the rest of its 8192-byte segment, or the file's end).
                    bufferedSink.write(buffer, Math.min(n, n - (l3 - 5000000L)));
                    this.listener.accept(n);
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
                throw new Exception(exception);
            }
            finally {
                buffer.clear();
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            throw ExceptionHelper.wrapOrThrow(exception);
        }
        finally {
            ErrorLogger.closeQuietly(source);
        }
    }
}
