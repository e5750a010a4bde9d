package app.download3;

import okhttp3.Call;

/**
 * One byte range of a multi-connection download. start and end are the inclusive range asked
 * of the server; downloaded counts the bytes of this segment already on disk.
 */
public final class DownloadSegment {

    /** Where a segment is in its download. */
    public enum SegmentStatus {
        PENDING,
        RUNNING,
        SUCCESS,
        FAILED
    }

    /** Position of the segment in the download, from 0. */
    public final int index;
    public long downloaded;
    public volatile SegmentStatus status;
    public long start;
    public long end;
    /** The HTTP call fetching this segment, or null before it is enqueued. */
    public Call call;

    public DownloadSegment(int index, long downloaded, SegmentStatus status) {
        this.index = index;
        this.downloaded = downloaded;
        this.status = status;
    }
}
