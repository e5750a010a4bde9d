package app.cloud;

import java.io.IOException;
import java.io.InputStream;

import app.consent.ErrorLogger;
import app.download.UploadProgressListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import sq.e_2;
import sq.i;
import sq.s_2;
import xi.g_2;

/**
 * Copies the whole input in one pass, then reports progress once with the value 1 instead of a
 * byte count. writeTo never rethrows. Exceptions are printed, and the source is closed in every
 * case.
 */
public final class StreamUploadBody
extends RequestBody {
    public final DropBoxCloudService service;
    public final InputStream input;
    public final g_2 listener;

    public StreamUploadBody(DropBoxCloudService dropBoxCloudService, boolean[] blArray, InputStream inputStream, UploadProgressListener uploadProgressListener) {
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
        MediaType.e.getClass();
        return MediaType.Companion.b("application/octet-stream");
    }

    @Override
    public final void writeTo(i bufferedSink) throws IOException {
        e_2 source = null;
        try {
            this.service.getClass();
            e_2 source2 = source = s_2.j(this.input);
            bufferedSink.E(source2);
            this.listener.accept(1L);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        finally {
            ErrorLogger.closeQuietly(source);
        }
    }
}
