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
 * Sends the first byte of the input, which opens the session, then reports progress once with
 * the value 1. writeTo rethrows only I/O failures. Exceptions are printed, and the source is closed in every
 * case.
 */
public final class StreamUploadBody
extends RequestBody {
    public final DropBoxCloudService service;
    public final InputStream input;
    public final Consumer listener;

    public StreamUploadBody(DropBoxCloudService dropBoxCloudService, boolean[] blArray, InputStream inputStream, Consumer uploadProgressListener) {
        this.service = dropBoxCloudService;
        this.input = inputStream;
        this.listener = uploadProgressListener;
    }

    @Override
    public final long contentLength() {
        return 1L;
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
            BufferedSource source2 = source = Okio.buffer(Okio.source(this.input));
            bufferedSink.write(source2, 1L);
            this.listener.accept(1L);
        }
        catch (IOException exception) {
            exception.printStackTrace();
            throw exception;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        finally {
            ErrorLogger.closeQuietly(source);
        }
    }
}
