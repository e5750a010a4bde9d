package app.cloud;

import java.io.IOException;
import java.io.InputStream;

import app.consent.ErrorLogger;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSource;
import okio.BufferedSink;
import okio.Okio;
import io.reactivex.functions.Consumer;

/**
 * Skips offset bytes, then passes the rest of the input in one call. The count that call returns
 * is reported once. length is always -1 (unknown). IO exceptions are rethrown, other exceptions are
 * printed and not rethrown, and the source is always closed.
 */
public final class ContentUploadBody
extends RequestBody {
    public final DropBoxCloudService service;
    public final long length;
    public final InputStream input;
    public final long offset;
    public final Consumer listener;

    public ContentUploadBody(DropBoxCloudService dropBoxCloudService, boolean[] blArray, InputStream inputStream, long l, Consumer uploadProgressListener) {
        this.service = dropBoxCloudService;
        this.length = -1L;
        this.input = inputStream;
        this.offset = l;
        this.listener = uploadProgressListener;
    }

    @Override
    public final long contentLength() {
        return this.length;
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
            ChunkUploadBody.skip(inputStream, this.offset);
            BufferedSource source2 = source = Okio.buffer(Okio.source(inputStream));
            long l = bufferedSink.writeAll(source2);
            this.listener.accept(l);
        }
        catch (Exception exception) {
            if (exception instanceof IOException) {
                throw (IOException) exception;
            }
            exception.printStackTrace();
        }
        finally {
            ErrorLogger.closeQuietly(source);
        }
    }
}
