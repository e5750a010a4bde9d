package app.callinfo;

import app.download2.DownloadRequest;
import app.hls.Counter;

import java.util.List;

/**
 * The work handed to MultipleOkDownloader: one request per segment and, at the same index, the
 * counter holding that segment's state (0 new, 1 running, 2 done, 3 failed).
 */
public final class CallInfo {
    public List<DownloadRequest> requests;
    public List<Counter> counters;
}
