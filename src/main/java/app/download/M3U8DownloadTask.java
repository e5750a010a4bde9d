/*
 * Downloads an HLS media playlist as one file per segment and reports progress through integer
 * states that getTransferStatus maps to transfer codes. resume calls processState, which moves a
 * startable task to state 3. If the first segment is encrypted and no key is held, fetchPlaylist
 * fetches the key first; fetchContentType then probes the first segment's Content-Type to choose a
 * file extension, and startSegmentDownloads hands one request per segment to a
 * MultipleOkDownloader. In state 4, processState writes the playlist and ends in 5 or 6.
 * completedSegments and segmentStates carry per-segment progress across restarts.
 */
package app.download;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.MimeTypeMap;

import app.callinfo.CallInfo;

import app.media2.ControllerCallback;

import it.ixnenex.transfermanager.TransferInfo;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.hls.MediaPlaylist;

import progress.DownloadProgressHandler;

import app.download2.DownloadRequest;
import app.download2.EncryptedFileDestination;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import it.ixnenex.transfermanager.TransferTask;

import app.download4.HlsPlaylistWriter;

public final class M3U8DownloadTask extends DownloadEnums implements TransferTask {
    public CallInfo callInfo;
    public Disposable disposable;
    public boolean encrypted;
    public app.download3.MultipleOkDownloader downloader;
    public MediaPlaylist playlist;
    public String outputDirectory;
    public String fileName;
    public String folderPath;
    public String relativePath;
    public final DownloadProgressHandler stateMachine;
    public String mimeType;
    /**
     * Feeds getProgressInPercentage; startSegmentDownloads resets it and recounts segments whose
     * counter is already 2.
     */
    public final AtomicInteger completedSegments = new AtomicInteger();
    /**
     * Body of the key response; while null, an encrypted playlist fetches the key before any
     * segment.
     */
    public byte[] keyBytes;
    /**
     * Counts failed key requests; after three retries the task goes to state 6 and the count
     * returns to 0.
     */
    public int retryCount = 0;
    public final Object lock = new Object();

    /**
     * One counter per segment, created on the first start and reused on later starts, so a restart
     * can see which segments finished.
     */
    public List<app.hls.Counter> segmentStates = new ArrayList<>();
    public final OkHttpClient httpClient;
    public final Listener listener;

    public M3U8DownloadTask(OkHttpClient httpClient, ControllerCallback listener) {
        super(null);
        this.httpClient = httpClient;
        this.listener = listener;
        this.stateMachine = new DownloadProgressHandler(this);
    }

    /**
     * Runs only when no downloader exists or the last one was canceled, so a running download is
     * not started twice. enqueue returns at once, so the lock covers only the check and the
     * enqueue, not the callbacks. mimeType is cleared first so an extension from an earlier run is
     * not reused.
     */
    public final void fetchContentType() {
        synchronized (this.lock) {
            app.download3.MultipleOkDownloader downloader = this.downloader;
            if (downloader == null || downloader.canceled) {
                mimeType = "";
                // A relative segment URL fails to parse on its own and is resolved against the
                // playlist URL instead.
                HttpUrl url = HttpUrl.Companion.parse(this.playlist.segments.get(0).url);
                if (url == null) {
                    String baseUrlString = String.valueOf(HttpUrl.Companion.parse(this.playlist.url)
                            .resolve(this.playlist.segments.get(0).url));
                    url = HttpUrl.Companion.parse(baseUrlString);
                }
                if (url != null) {
                    Request.Builder builder = new Request.Builder();
                    builder.method("GET", null);
                    builder.url(url);
                    Request request = builder.build();

                    Call call = this.httpClient.newCall(request);
                    call.enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A failed probe still starts the download; the empty mimeType then
                            // falls back to ".ts".
                            M3U8DownloadTask.this.startSegmentDownloads();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                String contentType = response.headers().get("Content-Type");
                                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
                                if (extension != null) {
                                    mimeType = ".".concat(extension);
                                } else if (contentType != null) {
                                    if (contentType.contains("audio/mpeg")) {
                                        mimeType = ".mp3";
                                    } else if (contentType.contains("aac")) {
                                        mimeType = ".aac";
                                    }
                                }
                            } catch (Exception e) {
                            }
                            response.close();
                            // Whether or not an extension was found, the segments start once the
                            // header has been read.
                            M3U8DownloadTask.this.startSegmentDownloads();
                        }
                    });
                } else {
                    startSegmentDownloads();
                }
            }
        }
    }

    @Override
    public final void cancel() {
        // Stops all segment transfers first, so no file is rewritten while the directory is being
        // removed.
        app.download3.MultipleOkDownloader downloader = this.downloader;
        if (downloader != null) {
            downloader.cancelAll();
        }
        // In state 5, which processState sets after the playlist is written, the segment files are
        // kept; in any other state the uuid directory and its files are deleted.
        if (this.state != 5) {
            File outputDir = new File(this.outputDirectory, this.uuid);
            if (outputDir.exists() && outputDir.isDirectory()) {
                File[] childFiles = outputDir.listFiles();
                if (childFiles != null) {
                    for (File child : childFiles) {
                        child.delete();
                    }
                }
                outputDir.delete();
            }
            Disposable disposable = this.disposable;
            if (disposable != null) {
                disposable.dispose();
            }
        }
        // Whatever the previous state, the task ends in 9, which getTransferStatus reports as
        // 1008.
        this.state = 9;
        notifyStatus(this);
    }

    @Override
    public final int getTransferStatus() {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("internal mapping: ");
        logBuilder.append(this.state);
        Log.d("M3U8DownloadTask", logBuilder.toString());
        // States 3, 15 and 16 all report 1003; 10, 11 and any unlisted state report 1002.
        // setTransferTaskStatus maps 1002 back to 11, so a round trip from 10 ends in 11.
        switch (this.state) {
            case 1: return 1001;
            case 2: return 1007;
            case 3:
            case 15:
            case 16: return 1003;
            case 4: return 1012;
            case 5: return 1005;
            case 6: return 1006;
            case 7: return 1004;
            case 8: return 1010;
            case 9: return 1008;
            case 10: return 1002;
            case 11: return 1002;
            case 12: return 1011;
            case 13: return 1013;
            default: return 1002;
        }
    }

    @Override
    public final String getFilePath() {
        return this.folderPath.concat("/").concat(this.fileName);
    }

    @Override
    public final String getServiceName() {
        return "";
    }

    @Override
    public final String getBaseName() {
        // Drops the last extension, so "clip.mp4" gives "clip"; a name without a dot gives index
        // -1 and substring throws.
        return this.fileName.substring(0, this.fileName.lastIndexOf("."));
    }

    @Override
    public final Boolean getAllowTransferIn3g() {
        return this.allowTransferIn3g;
    }

    @Override
    public final Boolean getAllowTransferOverLimitation() {
        return this.allowTransferOverLimit;
    }

    @Override
    public final long getCurrentBytes() {
        // Bytes are not tracked for this task; progress is reported only through
        // getProgressInPercentage.
        return 0L;
    }

    @Override
    public final long getLastByteTransferred() {
        return 0L;
    }

    @Override
    public final int getProgressInPercentage() {
        if (this.completedSegments.get() > 0) {
            // Counts segments, not bytes: 3 of 12 segments done gives 3 / 12 * 100 = 25.
            return (int) (this.completedSegments.get() * 1.0d / (this.playlist.segments.size() * 1.0d) * 100.0d);
        }
        return 0;
    }

    @Override
    public final long getTotalBytes() {
        return 0L;
    }

    @Override
    public final String getTransferPath() {
        return this.folderPath.concat("/").concat(this.fileName);
    }

    @Override
    public final TransferInfo info() {
        return this;
    }

    @Override
    public final void pause() {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("paused called, state before: ");
        logBuilder.append(this.state);
        Log.d("M3U8DownloadTask", logBuilder.toString());
        // State 7 means a user pause; any other state is taken as waiting for the network. The
        // state itself is not changed here.
        if (this.state == 7) {
            this.pauseReason = DownloadEnums.DownloadPauseReason.BY_USER;
        } else {
            this.pauseReason = DownloadEnums.DownloadPauseReason.WAITING_NETWORK;
        }
        app.download3.MultipleOkDownloader downloader = this.downloader;
        if (downloader != null) {
            downloader.cancelAll();
        }
        StringBuilder stateBuilder = new StringBuilder();
        stateBuilder.append("paused called, inside synk ");
        stateBuilder.append(this.state);
        Log.d("M3U8DownloadTask", stateBuilder.toString());
        notifyStatus(this);
    }

    public final void processState() {
        // Moving to 3 before the asynchronous work starts means a second call finds state 3, which
        // is not in this list, and does not start again. Encryption is judged from the first
        // segment only.
        if (this.state == 1 || this.state == 7 || this.state == 10 || this.state == 2 || this.state == 12 || this.state == 8 || this.state == 13) {
            this.state = 3;
            if (this.playlist.segments.get(0).encrypted) {
                this.encrypted = true;
                if (this.keyBytes != null) {
                    fetchContentType();
                } else {
                    fetchPlaylist();
                }
            } else {
                fetchContentType();
            }
        }
        if (this.state == 16) {
            PublicKeySource source = new PublicKeySource(this);
            Single single = Single.create(source);
            Scheduler scheduler = Schedulers.computation();
            // The disposable is kept so cancel can dispose the key work.
            this.disposable = single.subscribeOn(scheduler).observeOn(scheduler).subscribe(new PublicKeyConsumer(this));
        }
        if (this.state == 4 && this.listener != null) {
            try {
                Single.create(new PlaylistWriter(this)).blockingGet();
                // The listener is cast to ControllerCallback and its target to
                // TransferServiceHolder; a failed cast is caught below and ends in state 6.
                app.transfers.TransferServiceHolder transferServiceHolder = (app.transfers.TransferServiceHolder)
                        ((ControllerCallback) this.listener).target;
                synchronized (app.transfers.TransferServiceHolder.lock) {
                    HlsPlaylistWriter hlsPlaylistWriter = new HlsPlaylistWriter();
                    hlsPlaylistWriter.task = this;
                    hlsPlaylistWriter.serviceHolder = transferServiceHolder;
                    hlsPlaylistWriter.start();
                }
                this.state = 5;
                notifyStatus(this);
            } catch (Exception e) {
                e.printStackTrace();
                this.state = 6;
                notifyStatus(this);
            }
        }
        // Runs on every path, so the state 4 branch reports twice.
        notifyStatus(this);
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void resume() {
        try {
            // Any exception thrown while starting ends in state 6.
            processState();
        } catch (Exception e) {
            e.printStackTrace();
            this.state = 6;
            failureReasonOf(e);
            notifyStatus(this);
        }
    }

    @Override
    public final void setAllowTransferIn3g(Boolean allow) {
        this.allowTransferIn3g = allow;
    }

    @Override
    public final void setAllowTransferOverLimitation(Boolean allow) {
        this.allowTransferOverLimit = allow;
    }

    @Override
    public final void setTransferTaskStatus(int status) {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("transfer mapping: ");
        logBuilder.append(status);
        Log.d("M3U8DownloadTask", logBuilder.toString());
        // Each code sets one state; an unknown code leaves the state unchanged.
        if (status == 1002) {
            this.state = 11;
        }
        if (status == 1006) {
            this.state = 6;
        }
        if (status == 1001) {
            this.state = 1;
        }
        if (status == 1005) {
            this.state = 5;
        }
        if (status == 1004) {
            this.state = 7;
        }
        if (status == 1007) {
            this.state = 2;
        }
        if (status == 1008) {
            this.state = 9;
        }
        if (status == 1010) {
            this.state = 8;
        }
        if (status == 1012) {
            this.state = 4;
        }
        if (status == 1003) {
            this.state = 3;
        }
        if (status == 1011) {
            this.state = 12;
        }
        if (status == 1013) {
            this.state = 13;
        }
    }

    public final void fetchPlaylist() {
        String urlString;
        // Despite the name, this requests the first segment's key URL, resolving a relative one
        // against the playlist URL.
        HttpUrl baseUrl = HttpUrl.Companion.parse(this.playlist.segments.get(0).keyUrl);
        if (baseUrl == null) {
            HttpUrl baseUrlFromPlaylist = HttpUrl.Companion.parse(this.playlist.url);
            urlString = String.valueOf(
                    baseUrlFromPlaylist.resolve(this.playlist.segments.get(0).keyUrl));
        } else {
            urlString = this.playlist.segments.get(0).keyUrl;
        }
        Request.Builder builder = new Request.Builder();
        builder.url(urlString);
        Request request = builder.build();

        this.httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With retryCount at 0, 1 and 2 the request is repeated, so there are four
                // attempts in all before state 6.
                if (retryCount < 3) {
                    retryCount++;
                    fetchPlaylist();
                } else {
                    state = 6;
                    retryCount = 0;
                    notifyStatus(M3U8DownloadTask.this);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 200 is accepted; any other status goes straight to state 6 without a retry.
                if (response.code() == 200) {
                    keyBytes = response.body().bytes();
                    fetchContentType();
                } else {
                    state = 6;
                    notifyStatus(M3U8DownloadTask.this);
                }
                response.close();
            }
        });
    }

    public final void startSegmentDownloads() {
        app.download3.MultipleOkDownloader multipleOkDownloader;
        List<DownloadRequest> requestList = new ArrayList<>();
        // Builds one single-connection request per segment; a relative URL is resolved against the
        // playlist URL.
        for (int i = 0; i < this.playlist.segments.size(); i++) {
            String segmentUrl;
            HttpUrl baseUrl = HttpUrl.Companion.parse(this.playlist.segments.get(i).url);
            if (baseUrl == null) {
                HttpUrl playlistBaseUrl = HttpUrl.Companion.parse(this.playlist.url);
                segmentUrl = String.valueOf(
                        playlistBaseUrl.resolve(this.playlist.segments.get(i).url));
            } else {
                segmentUrl = this.playlist.segments.get(i).url;
            }
            app.download2.DownloadRequest.Builder requestBuilder = new app.download2.DownloadRequest.Builder();
            requestBuilder.setUrl(segmentUrl);
            requestBuilder.connections = 1;
            String extension = this.mimeType;
            if (extension == null || extension.isEmpty()) {
                extension = ".ts";
            }
            // Files are named by segment index, for example "3.ts" for the fourth segment when no
            // extension was found.
            File segmentFile = new File(this.outputDirectory.concat("/").concat(this.uuid),
                    String.valueOf(i).concat(extension));
            DownloadRequest.Destination destination;
            if (this.encrypted) {
                this.playlist.segments.get(0).iv.getBytes();
                // Each segment is written with its own IV, while the key is shared.
                destination = new EncryptedFileDestination(segmentFile, ivBytes(this.playlist.segments.get(i).iv));
            } else {
                destination = new app.download2.FileDestination(segmentFile, "");
            }
            requestBuilder.destination = destination;
            requestBuilder.rangeSupported = this.rangeSupported;
            requestList.add(requestBuilder.build());
        }

        // Reset and recount so a restart counts each segment whose counter is 2 once, not on top
        // of the earlier total. The loop expects segmentStates to have one entry per segment.
        if (this.completedSegments.get() > 0) {
            this.completedSegments.set(0);
        }
        if (this.segmentStates.size() == 0) {
            for (int i = 0; i < requestList.size(); i++) {
                app.hls.Counter counter = new app.hls.Counter();
                this.segmentStates.add(counter);
            }
        } else {
            for (int i = 0; i < requestList.size(); i++) {
                if (this.segmentStates.get(i).count == 2) {
                    this.completedSegments.addAndGet(1);
                }
            }
        }
        CallInfo info = new CallInfo();
        new ArrayList<>();
        info.requests = requestList;
        // The same counter list is given to the downloader, so its updates are read here on the
        // next start.
        info.counters = this.segmentStates;
        this.callInfo = info;
        MediaPlaylist.Segment segment = this.playlist.segments.get(0);
        try {
            if (segment.encrypted) {
                // The downloader takes its key and IV from the first segment.
                multipleOkDownloader = new app.download3.MultipleOkDownloader(this.keyBytes, ivBytes(segment.iv));
            } else {
                multipleOkDownloader = new app.download3.MultipleOkDownloader();
            }
            multipleOkDownloader.start(this.httpClient, this.callInfo, stateMachine);
            // Assigned only after start returns; if start throws, the field keeps the previous
            // downloader and the task goes to 6.
            downloader = multipleOkDownloader;
        } catch (Exception e) {
            this.state = 6;
            notifyStatus(M3U8DownloadTask.this);
        }
    }

    /** The IV is hex, optionally prefixed with 0x, and is fitted into 16 bytes */
    static byte[] ivBytes(String ivHex) {
        if (ivHex.toLowerCase(Locale.US).startsWith("0x")) {
            ivHex = ivHex.substring(2);
        }
        byte[] ivBytes = new BigInteger(ivHex, 16).toByteArray();
        byte[] ivArray = new byte[16];
        // BigInteger may add a leading sign byte, which is skipped when the array exceeds 16.
        // "0x1F" gives [0x1F], which lands in index 15 with zeros before it. 32 hex digits
        // starting with 8 to F give 17 bytes, and the first is dropped.
        int start = ivBytes.length > 16 ? ivBytes.length - 16 : 0;
        System.arraycopy(ivBytes, start, ivArray, 16 - ivBytes.length + start, ivBytes.length - start);
        return ivArray;
    }

    public interface Listener {}
}
