/*
 * Receives one download's lifecycle: start, connection with segment count, size, Last-Modified and
 * ETag, then progress, error and completion.
 */
package app.download2;

import java.util.Date;

public interface DownloadListener2 {
    void onStart(DownloadCall download);

    void onConnected(DownloadCall download, int segmentCount, long totalBytes, Date lastModified, String eTag);

    void onProgress(DownloadCall download, long progress, long total);

    void onError(DownloadCall download, Exception e);

    void onComplete(DownloadCall download);
}
