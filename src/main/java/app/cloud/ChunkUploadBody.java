package app.cloud;

import java.io.IOException;
import java.io.InputStream;

import app.consent.ErrorLogger;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.ExceptionHelper;

/**
 * Body of a Drive resumable upload request. offset is the number of bytes the session already
 * holds, so the body carries the stream from offset to its end, matching the Content-Range built
 * by appendUploadChunkEx. Each read is reported to the listener as a byte count.
 */
public final class ChunkUploadBody extends RequestBody {
    public final GoogleDriveCloudService service;
    public final String mimeType;
    public final long offset;
    public final long size;
    public final long total;
    public final boolean[] active;
    public final InputStream input;
    public final Consumer listener;

    public ChunkUploadBody(GoogleDriveCloudService service, String mimeType, long offset, long size, long total, boolean[] active, InputStream input, Consumer listener) {
        this.service = service;
        this.mimeType = mimeType;
        this.offset = offset;
        this.size = size;
        this.total = total;
        this.active = active;
        this.input = input;
        this.listener = listener;
    }

    /** First byte of the stream carried by this body. */
    public final long start() {
        return this.offset;
    }

    /** Skips count bytes of input, or up to its end when it holds fewer. */
    static void skip(InputStream input, long count) throws IOException {
        long toSkip = count;
        while (toSkip > 0L) {
            long skipped = input.skip(toSkip);
            if (skipped <= 0L) {
                break;
            }
            toSkip -= skipped;
        }
    }

    @Override
    public final long contentLength() {
        return this.size - start();
    }

    @Override
    public final MediaType contentType() {
        return MediaType.Companion.parse(this.mimeType != null ? this.mimeType : "application/octet-stream");
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        BufferedSource source = null;
        try {
            skip(this.input, start());
            source = Okio.buffer(Okio.source(this.input));
            Buffer buffer = new Buffer();
            try {
                long n;
                while ((n = source.read(buffer, 8192L)) != -1L) {
                    bufferedSink.write(buffer, n);
                    this.listener.accept(n);
                }
            } finally {
                buffer.clear();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            throw ExceptionHelper.wrapOrThrow(exception);
        } finally {
            ErrorLogger.closeQuietly(source);
        }
    }
}
