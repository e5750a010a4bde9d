/*
 * Describes one download: the URL, where to store it, how many parallel connections to use, and
 * the validators needed to resume. A Builder collects the values, and build checks them before
 * passing itself to the constructor, which copies each field and builds the headers. newBuilder
 * goes the other way, so a request can be changed and rebuilt. Destination is the storage side a
 * downloader drives: check space, open a stream per segment, measure segments, then join them.
 */
package app.download2;

import androidx.annotation.NonNull;
import androidx.core.os.CancellationSignal;

import it.ixnenex.downloader.InsufficientSpaceException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import okhttp3.Headers;
import okhttp3.HttpUrl;

public final class DownloadRequest {
    @NonNull
    public final HttpUrl url;
    @NonNull
    public final Destination destination;
    public final int connections;
    public final boolean rangeSupported;
    public final Date lastModified;
    public final String etag;
    public final Headers headers;
    public final boolean resuming;
    public final long contentLength;
    public final boolean weakEtag;

    public DownloadRequest(Builder builder) {
        this.url = builder.url;
        this.destination = builder.destination;
        this.connections = builder.connections;
        this.rangeSupported = builder.rangeSupported;
        this.lastModified = builder.lastModified;
        this.etag = builder.etag;
        this.resuming = builder.resuming;
        this.contentLength = builder.contentLength;
        this.weakEtag = builder.weakEtag;

        // Headers are built once here, so later edits to the builder's Headers.Builder do not
        // reach this request.
        headers = builder.headers.build();
    }

    /**
     * A builder holding this request's values, to build a changed copy.
     */
    public Builder newBuilder() {
        // Uses the constructor that leaves headers unset, since they are replaced below by a
        // builder seeded from this request's headers.
        Builder builder = new Builder(0);
        builder.url = url;
        builder.destination = destination;
        builder.connections = connections;
        builder.rangeSupported = rangeSupported;
        builder.lastModified = lastModified;
        builder.etag = etag;
        builder.headers = headers.newBuilder();
        builder.resuming = resuming;
        builder.contentLength = contentLength;
        builder.weakEtag = weakEtag;
        return builder;
    }

    /**
     * Segments are numbered from 0; both file destinations return -1 from the length methods when
     * nothing is stored yet.
     */
    public interface Destination {
        long length();

        void ensureAvailableSpace(long length) throws InsufficientSpaceException;

        /**
         * In the file destinations, resume true appends to an existing segment file instead of
         * truncating it.
         */
        FileOutputStream openSegmentStream(int segmentIndex, int segmentCount, boolean resume) throws IOException;

        long getSegmentLength(int segmentIndex);

        void writeSegments(CancellationSignal cancellationSignal, int segmentCount, long contentLength) throws IOException;
    }

    /**
     * Fields are public and may be set directly; build validates and normalizes them.
     */
    public static final class Builder {
        public HttpUrl url;
        public Destination destination;
        public Headers.Builder headers;
        public int connections;
        public boolean rangeSupported;
        public Date lastModified;
        public String etag;
        public boolean resuming;
        public long contentLength;
        public boolean weakEtag;


        public Builder() {
            headers = new Headers.Builder();
        }

        // leaves every field, headers included, unset
        public Builder(int ignored) {
        }

        /**
         * Stores the validators and size from an earlier attempt; build rejects resuming when
         * ranges are unsupported and neither validator is set.
         */
        public void resume(Date lastModified, String etag, long contentLength, boolean weakEtag) {
            this.resuming = true;
            this.lastModified = lastModified;
            this.etag = etag;
            this.contentLength = contentLength;
            this.weakEtag = weakEtag;
        }


        public void setUrl(@NonNull String url) {
            if (url == null) throw new NullPointerException("url == null");

            // Silently replace web socket URLs with HTTP URLs.
            if (url.regionMatches(true, 0, "ws:", 0, 3)) {
                url = "http:" + url.substring(3);
            } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
                url = "https:" + url.substring(4);
            }


            // parse returns null on malformed input instead of throwing, hence the explicit check.
            HttpUrl parsed = HttpUrl.Companion.parse(url);
            if (parsed == null) throw new IllegalArgumentException("unexpected url: " + url);

            this.url = parsed;
        }


        /**
         * Sets the number of parallel connections and returns this builder.
         */
        public Builder connections(int connections) {
            this.connections = connections;
            return this;
        }

        public DownloadRequest build() {
            if (url == null) throw new IllegalStateException("url == null");
            if (destination == null) throw new IllegalStateException("destination == null");

            // Zero or negative counts become 1, so at least one connection is always used.
            if (connections < 1) connections = 1;

            // Resuming needs range support or a validator: with rangeSupported false and both
            // lastModified and etag null this throws, and either validator alone is enough.
            if (resuming && !rangeSupported && lastModified == null && etag == null) {
                throw new IllegalStateException("cannot resume without lastModified and etag");
            }

            return new DownloadRequest(this);
        }
    }
}
