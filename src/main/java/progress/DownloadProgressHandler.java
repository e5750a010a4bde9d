package progress;

import android.util.Log;

import app.download.M3U8DownloadTask;
import app.emitter.ProgressEmitter;

/**
 * Turns the segment events of an HLS download into the task's progress and state: each finished
 * segment counts towards completedSegments, the end of all segments moves the task to 4
 * (finalizing), and a failure moves it to 6.
 */
public final class DownloadProgressHandler extends ProgressEmitter {

    public DownloadProgressHandler(M3U8DownloadTask task) {
        super(task);
    }

    @Override
    public void setStatus(int status) {
        M3U8DownloadTask hlsTask = (M3U8DownloadTask) task;
        if (status == 2) {
            hlsTask.completedSegments.addAndGet(1);
        }
        hlsTask.notifyProgress(hlsTask);
    }

    @Override
    public void complete() {
        M3U8DownloadTask hlsTask = (M3U8DownloadTask) task;
        synchronized (hlsTask.lock) {
            hlsTask.state = 4;
        }
        hlsTask.notifyStatus(hlsTask);
        hlsTask.processState();
    }

    @Override
    public void fail(Exception error) {
        M3U8DownloadTask hlsTask = (M3U8DownloadTask) task;
        Log.d("M3U8DownloadTask", "segments failed: " + error);
        synchronized (hlsTask.lock) {
            hlsTask.state = 6;
        }
        hlsTask.notifyStatus(hlsTask);
    }
}
