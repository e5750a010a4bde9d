/*
 * Streams an upload body to OkHttp. It skips offset bytes of the input, then copies it to the sink
 * in reads of up to 8192 bytes. Each read's count is added to progress[0] and reported to the
 * listener. Copying stops when the input ends or when progress[0] has already reached limit before
 * a read is counted. Because progress is an array kept by reference, whoever passed it sees the
 * running total after the body is written.
 */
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

public final class ChunkedUploadBody
extends RequestBody {
    public final DropBoxCloudService service;
    public final InputStream input;
    public final long offset;
    /**
     * Only element 0 is read and written. It holds the total of bytes counted so far and starts
     * from whatever value the caller put there.
     */
    public final long[] progress;
    /**
     * Fixed at 10,000,000 in the constructor. The check runs before a read is counted, so the
     * total can pass this by up to one read of 8192 bytes.
     */
    public final long limit;
    public final Consumer listener;

    public ChunkedUploadBody(DropBoxCloudService dropBoxCloudService, boolean[] blArray, InputStream inputStream, long l, long[] lArray, Consumer uploadProgressListener) {
        this.service = dropBoxCloudService;
        this.input = inputStream;
        this.offset = l;
        this.progress = lArray;
        this.limit = 10000000L;
        this.listener = uploadProgressListener;
    }

    @Override
    public final long contentLength() {
        // A length of -1 tells OkHttp the size is unknown, so the body is sent with chunked
        // transfer encoding instead of a Content-Length header.
        return -1L;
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
            // The offset is consumed before the stream is wrapped, so the first byte copied is the
            // one at offset.
            ChunkUploadBody.skip(inputStream, this.offset);
            source = Okio.buffer(Okio.source(inputStream));
            Buffer buffer = new Buffer();
            try {
                // copies until the stream ends or the shared progress reaches the limit
                while (true) {
                    long[] lArray;
                    long l4;
                    long l3 = source.read(buffer, 8192L);
                    // The read already happened when this check runs. For example, with
                    // progress[0] at 9,995,000, an 8192-byte read passes the check and brings the
                    // total to 10,003,192. The next read then breaks the loop.
                    if (l3 == -1L || (l4 = (lArray = this.progress)[0]) >= this.limit) {
                        break;
                    }
                    lArray[0] = l4 + l3;
                    // Writing exactly l3 bytes moves them out of buffer, so the buffer never holds
                    // more than one read.
                    bufferedSink.write(buffer, l3);
                    this.listener.accept(l3);
                }
            }
            finally {
                // This drops any bytes still in the buffer, such as those from the read that hit
                // the limit.
                buffer.clear();
            }
        }
        catch (Exception exception) {
            // Failures are printed and rethrown as IOException.
            exception.printStackTrace();
            // IOExceptions keep their type. Other exceptions are wrapped because writeTo may only
            // throw IOException.
            if (exception instanceof IOException) {
                throw (IOException) exception;
            }
            throw new IOException(exception);
        }
        finally {
            // Runs on success and failure alike. Closing the Okio source also closes the wrapped
            // InputStream.
            ErrorLogger.closeQuietly(source);
        }
    }
}
