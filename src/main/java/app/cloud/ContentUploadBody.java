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
 * Skips offset bytes, then passes the rest of the input in one call. The count that call returns
 * is reported once. length is always 0. Exceptions are printed and not rethrown, and the source is
 * always closed.
 */
public final class ContentUploadBody
extends RequestBody {
    public final DropBoxCloudService service;
    public final long length;
    public final InputStream input;
    public final long offset;
    public final g_2 listener;

    public ContentUploadBody(DropBoxCloudService dropBoxCloudService, boolean[] blArray, InputStream inputStream, long l, UploadProgressListener uploadProgressListener) {
        this.service = dropBoxCloudService;
        this.length = 0L;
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
        MediaType.e.getClass();
        return MediaType.Companion.b("application/octet-stream");
    }

    @Override
    public final void writeTo(i bufferedSink) throws IOException {
        e_2 source = null;
        try {
            this.service.getClass();
            InputStream inputStream = this.input;
            inputStream.skip(this.offset);
            e_2 source2 = source = s_2.j(inputStream);
            long l = bufferedSink.F(source2);
            this.listener.accept(l);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        finally {
            ErrorLogger.closeQuietly(source);
        }
    }
}
