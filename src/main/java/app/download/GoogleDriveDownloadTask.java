/*
 * Downloads a Google Drive file through an OkUrlDownloader, which each start recreates on the
 * task's single-thread executor. resume moves several states to 3 and starts, starts directly from
 * state 1, and restarts from state 1 after two failure reasons, publishing the status at the end.
 * startRequest builds the files/{id}?alt=media link. For mime types listed in exportMimeTypes it
 * uses the object's stream link instead and moves its access token into an Authorization header.
 * Outside state 1 it reuses the saved validators and length, or clears them and falls back to
 * state 1.
 */
package app.download;

import cloud.CloudEndpoints;

import android.net.Uri;
import android.util.Log;

import app.cloud.GoogleDriveCloudService;
import app.download2.DownloadRequest;
import app.download3.OkUrlDownloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GoogleDriveDownloadTask extends DownloadEnums<GoogleDriveCloudService> {

    public final String baseUrl = CloudEndpoints.googleDriveApi() + "files/";
    public final String mediaQuery = "?alt=media";
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public GoogleDriveDownloadTask(GoogleDriveCloudService googleDriveCloudService) {
        super(googleDriveCloudService);
    }

    @Override
    public String getServiceName() {
        return "GoogleDrive";
    }

    @Override
    public void cancel() {
        super.cancel();
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void pause() {
        super.pause();

        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void resume() {
        try {
            switch (state) {
                case 7:
                case 10:
                case 2:
                case 12:
                case 8:
                    state = 3;
                    startRequest();
                    break;
            }
            // A task in state 1 starts without changing its state.
            if (state == 1)
                startRequest();

            // on error, retry when space was insufficient or the content range invalid
            if (state == 6 && (failureReason == DownloadFailureReason.INSUFFICIENT_SPACE || failureReason == DownloadFailureReason.INVALID_CONTENT_RANGE)) {
                state = 1;
                startRequest();
            }
            notifyStatus(this);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception leaves the task in state 6 with a reason mapped from the exception.
            state = 6;
            failureReason = failureReasonOf(e);
            notifyStatus(this);
        }
    }

    public void startRequest() {
        Log.d("GOOGLEDRIVETASK", "task resumed");
        String authorization = null;

        downloader = new OkUrlDownloader(service.httpClient, executor);

        String resourceId = serviceObject.getId();
        // Regular files are fetched as media content by their id.
        String downloadUrl = baseUrl + resourceId + mediaQuery;
        String mimeType = serviceObject.getMimeType();
        boolean needExport = mimeType != null && service.exportMimeTypes.containsKey(mimeType);

        if (needExport) {
            // exported files use their stream link, with the access token sent as a header instead
            String urlShowOrStream = serviceObject.getUrlShowOrStream();
            // Example: a stream link ending in ?x=1&access_token=T gives the header Bearer T and a
            // link ending in ?x=1; the cut drops everything from &access_token onward.
            authorization = "Bearer " + Uri.parse(urlShowOrStream).getQueryParameter("access_token");
            downloadUrl = urlShowOrStream.substring(0, urlShowOrStream.lastIndexOf("&access_token"));
        }

        DownloadRequest.Builder base = new DownloadRequest.Builder();
        base.setUrl(downloadUrl);
        base.connections = parallelism;
        base.destination = destination;
        base.rangeSupported = rangeSupported;

        // State 1 is a fresh start, so no resume data is passed to the request.
        if (state != 1) {
            if (lastModified != null || etag != null || rangeSupported) {
                // For these four reasons the partial file cannot be continued, so the resume data
                // is cleared and the request goes out as a fresh start in state 1.
                if (failureReason == DownloadFailureReason.RESOURCE_CHANGED || failureReason == DownloadFailureReason.INVALID_CONTENT_RANGE
                        || failureReason == DownloadFailureReason.CANNOT_RESUME || failureReason == DownloadFailureReason.UNSUPPORTED_RANGE) {
                    // reset resume
                    contentLength = 0L;
                    lastModified = null;
                    etag = null;
                    attempts = 0;
                    resetResume(this);
                    state = 1;
                    notifyStatus(this);
                } else {
                    // A known length is passed with the finalizing flag; otherwise the builder
                    // gets -1 and false.
                    if (contentLength > 0) {
                        base.resume(lastModified, etag, contentLength, finalizing);
                    } else {
                        base.resume(lastModified, etag, -1, false);
                    }
                }


            } else {
                // Without validators or range support nothing can be continued, so the task
                // restarts from state 1.
                resetResume(this);
                state = 1;
                notifyStatus(this);
            }
        }

        if (needExport) {
            // The header is added after the resume setup and just before build, only for exported
            // files.
            base.headers.add("Authorization", authorization);
        }

        request = base.build();
        Log.d("GOOGLEDRIVETASK", "urlToDownload: " + request.url.toString());
        download();
    }
}
