/*
 * Downloads a OneDrive item in two steps: the service's REST client is asked for the item's
 * download location, and the location is then downloaded by an OkUrlDownloader on this task's
 * executor. processState drives both steps. A startable state with a known url restarts the
 * transfer in state 3, and one without a url falls to state 1, which requests the location. The
 * callback stores the Content-Location URL and calls processState again, or sets state 10 or 6 and
 * reports.
 */
package app.download;

import android.util.Log;

import app.download3.OkUrlDownloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;

import app.cloud.OneDriveCloudService;

import app.download2.DownloadCall;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;
import retrofit2.Response;

public final class OneDriveDownloadTask extends DownloadEnums<OneDriveCloudService> {
    /**
     * A single thread shared by every OkUrlDownloader this task creates on each restart.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final SingleObserver callback = new SingleObserver() {
        @Override
        public final void onSubscribe(Disposable subscriptionHandle) {
            OneDriveDownloadTask.this.subscription = subscriptionHandle;
        }

        @Override
        public final void onSuccess(Object object) {
            Response<Void> response = (Response<Void>) object;
            // Only 200 counts as success; a missing or unparsable Content-Location header ends in
            // state 6 with an UNKNOWN reason.
            if (response.code() == 200) {
                String header = response.headers().get("Content-Location");
                HttpUrl location = header != null ? HttpUrl.Companion.parse(header) : null;
                if (location == null) {
                    OneDriveDownloadTask.this.state = 6;
                    OneDriveDownloadTask.this.failureReason = DownloadEnums.DownloadFailureReason.UNKNOWN;
                    OneDriveDownloadTask.this.notifyStatus(OneDriveDownloadTask.this);
                    return;
                }
                // Setting 3 first lets processState's restart branch build the request at once.
                OneDriveDownloadTask.this.state = 3;
                OneDriveDownloadTask.this.url = location;
                Log.d("ONEDRIVETASK", "location acquired: " + location);
                OneDriveDownloadTask.this.processState();
                return;
            }
            Log.d("ONEDRIVETASK", "location not acquired, error code " + response.code());
            // Only codes above 500 (not 500 itself) become 10, which is reported as 1002.
            if (response.code() > 500) {
                OneDriveDownloadTask.this.state = 10;
                if (response.errorBody() != null) {
                    response.errorBody().close();
                }
                OneDriveDownloadTask.this.failureReason = DownloadEnums.DownloadFailureReason.HTTP_EXCEPTION;
                OneDriveDownloadTask.this.notifyStatus(OneDriveDownloadTask.this);
                return;
            }
            // On 403 the task becomes 10 and is reported.
            if (response.code() == 403) {
                if (response.errorBody() != null) {
                    response.errorBody().close();
                }
                OneDriveDownloadTask.this.state = 10;
                OneDriveDownloadTask.this.failureReason = DownloadEnums.DownloadFailureReason.HTTP_EXCEPTION;
                OneDriveDownloadTask.this.notifyStatus(OneDriveDownloadTask.this);
                return;
            }
            // Other codes, such as 404 or 500 itself, end in state 6 with an UNKNOWN reason.
            // processState keeps that state and reports it.
            if (response.errorBody() != null) {
                response.errorBody().close();
            }
            OneDriveDownloadTask.this.state = 6;
            OneDriveDownloadTask.this.failureReason = DownloadEnums.DownloadFailureReason.UNKNOWN;
            OneDriveDownloadTask.this.processState();
        }

        @Override
        public final void onError(Throwable th) {
            th.printStackTrace();
            // An HTTP error is treated like a 5xx reply and set to 10; any other error is set to
            // 6.
            if (th instanceof HttpException) {
                OneDriveDownloadTask.this.state = 10;
            } else {
                OneDriveDownloadTask.this.state = 6;
            }
            OneDriveDownloadTask.this.failureReason = DownloadEnums.failureReasonOf(new Exception(th));
            OneDriveDownloadTask.this.notifyStatus(OneDriveDownloadTask.this);
        }
    };

    public OneDriveDownloadTask(OneDriveCloudService oneDriveCloudService) {
        super(oneDriveCloudService);
    }

    @Override
    public final String getServiceName() {
        return "OneDrive";
    }

    @Override
    public final void pause() {
        super.pause();
        // Stops the transfer in progress after the base pause has run.
        DownloadCall downloadCall = this.call;
        if (downloadCall != null) {
            downloadCall.cancel();
        }
    }

    public final void processState() {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("uuid: ");
        logBuilder.append(this.uuid);
        logBuilder.append(" , ");
        logBuilder.append(getTransferStatus());
        Log.d("onedrivetask", logBuilder.toString());

        // State 3 is included so the call made from the callback after a location arrives proceeds
        // to download.
        if (this.state == 7 || this.state == 10 || this.state == 2 || this.state == 12 || this.state == 8 || this.state == 3) {
            if (this.url != null) {
                this.state = 3;
                Log.d("ONEDRIVETASK", "task resumed");
                this.downloader = new OkUrlDownloader(((OneDriveCloudService) this.service).httpClient, this.executor);
                app.download2.DownloadRequest.Builder request = new app.download2.DownloadRequest.Builder();
                HttpUrl url = this.url;
                if (url != null) {
                    request.url = url;
                    request.connections = this.parallelism;
                    request.destination = this.destination;
                    request.rangeSupported = this.rangeSupported;
                    long currentBytes = this.contentLength;
                    // A positive stored length resumes from it; otherwise -1 and false start
                    // without a known length.
                    if (currentBytes > 0L) {
                        request.resume(this.lastModified, this.etag, currentBytes, this.finalizing);
                    } else {
                        request.resume(this.lastModified, this.etag, -1L, false);
                    }
                    this.request = request.build();
                    download();
                } else {
                    throw new NullPointerException("url == null");
                }
            } else {
                // Without a location the task drops to 1, and the next block requests one in the
                // same call.
                this.state = 1;
            }
        }

        if (this.state == 1) {
            OneDriveCloudService cloudService = (OneDriveCloudService) this.service;
            String id = this.serviceObject.getId();
            Single<Response<Void>> urlDownloadItem = cloudService.restClient.getUrlDownloadItem(id);
            Scheduler scheduler = Schedulers.io();
            urlDownloadItem.subscribeOn(scheduler).observeOn(scheduler).subscribe(this.callback);
        }

        if (this.state == 6) {
            DownloadEnums.DownloadFailureReason DownloadFailureReason = this.failureReason;
            // Only these two failures return to state 1, so the next resume asks for a fresh
            // location. Any other failure stays in 6, which processState does not restart.
            if (DownloadFailureReason == DownloadEnums.DownloadFailureReason.INSUFFICIENT_SPACE || DownloadFailureReason == DownloadEnums.DownloadFailureReason.INVALID_CONTENT_RANGE) {
                this.state = 1;
            }
        }
        notifyStatus(this);
    }

    @Override
    public final void resume() {
        try {
            // An exception, such as one from building the request, ends in state 6 with a reason
            // derived from it.
            processState();
        } catch (Exception e) {
            e.printStackTrace();
            this.state = 6;
            this.failureReason = DownloadEnums.failureReasonOf(e);
            notifyStatus(this);
        }
    }
}
