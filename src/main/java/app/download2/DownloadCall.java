/*
 * Handle for one download: its request and its cancellation state.
 */
package app.download2;

public interface DownloadCall {
    boolean isCanceled();

    void cancel();

    DownloadRequest request();
}
