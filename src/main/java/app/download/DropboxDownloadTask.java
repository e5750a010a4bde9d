/*
 * Downloads a Dropbox file through an OkUrlDownloader, which each start of the request recreates
 * on the task's single-thread executor. resume decides from the current state whether to start
 * directly or to move to state 3 and start, and then publishes the status. startRequest puts the
 * file path as JSON into the Dropbox-API-Arg header and passes any saved resume data (validators
 * and length) to the request builder. It clears that data when the last failure says the file can
 * no longer be continued.
 */
package app.download;

import cloud.CloudEndpoints;

import android.util.Log;

import app.cloud.DropBoxCloudService;
import app.download2.DownloadRequest;
import app.download3.OkUrlDownloader;

import com.google.gson.Gson;

import it.ixnenex.cloudmanagercore.model.dropbox.RequestGetDownloadItemModel;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Headers;

public final class DropboxDownloadTask extends DownloadEnums<DropBoxCloudService> {

    public final String downloadUrl = CloudEndpoints.dropboxContent() + "files/download";
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DropboxDownloadTask(DropBoxCloudService dropBoxCloudService) {
        super(dropBoxCloudService);
    }

    @Override
    public String getServiceName() {
        return "DropBox";
    }

    @Override
    public void cancel() {
        super.cancel();
        // Stops the in-flight HTTP call, if one exists, after the base class has handled the
        // cancel.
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
                case 1:
                    startRequest();
                    break;
                case 7:
                case 10:
                case 2:
                case 12:
                case 8:
                    state = 3;
                    startRequest();
                    break;
            }
            // on error, retry when space was insufficient or the content range invalid
            if (state == 6 && (failureReason == DownloadFailureReason.INSUFFICIENT_SPACE || failureReason == DownloadFailureReason.INVALID_CONTENT_RANGE)) {
                state = 1;
                startRequest();
            }
            notifyStatus(this);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, whether while building or starting the request, leaves the task in
            // state 2 with a reason mapped from the exception.
            state = 2;
            failureReason = failureReasonOf(e);
            notifyStatus(this);
        }
    }

    public void startRequest() {
        Log.d("DROPBOXTASK", "task resumed");
        String resourceId = serviceObject.getPath();

        downloader = new OkUrlDownloader(((DropBoxCloudService) service).httpClient, executor);

        DownloadRequest.Builder base = new DownloadRequest.Builder();
        base.setUrl(downloadUrl);
        base.connections = parallelism;
        base.destination = destination;
        base.rangeSupported = rangeSupported;

        //OPERO IL CALCOLO DELL'ARGOMENTO DA INSERIRE NELL'HEADER DELLA RICHIESTA
        RequestGetDownloadItemModel body = new RequestGetDownloadItemModel();
        body.setPath(resourceId);
        Gson g = new Gson();
        String attachmentArg = asciiEscape(g.toJson(body));

        //CREO L'HEADERS DA INSERIRE NELLA RICHIESTA
        Headers.Builder headers = new Headers.Builder();
        headers.add("Dropbox-API-Arg", attachmentArg);
        base.headers = headers.build().newBuilder();


        // A known length is passed with the finalizing flag; otherwise the builder gets -1 and
        // false.
        if (contentLength > 0) {
            base.resume(lastModified, etag, contentLength, finalizing);
        } else {
            base.resume(lastModified, etag, -1, false);
        }
        // With no validator and no range support nothing can be continued, so resume data is reset
        // in every case; with any of them it is reset only for the four failure reasons below.
        if (lastModified != null || etag != null || rangeSupported) {
            if (failureReason == DownloadFailureReason.RESOURCE_CHANGED || failureReason == DownloadFailureReason.INVALID_CONTENT_RANGE
                    || failureReason == DownloadFailureReason.CANNOT_RESUME || failureReason == DownloadFailureReason.UNSUPPORTED_RANGE) {
                // reset resume
                contentLength = 0L;
                lastModified = null;
                etag = null;
                // The attempt counter restarts for the new download.
                attempts = 0;
                resetResume(this);
            }
        } else {
            resetResume(this);
        }

        request = base.build();
        download();
    }

    public static String asciiEscape(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c >= 0x7f) {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
