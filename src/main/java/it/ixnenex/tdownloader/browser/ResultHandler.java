/*
 * Handles messages with what 0 on the looper of the thread that created the handler, passing the
 * DownloadInfo to its listener.
 */
package it.ixnenex.tdownloader.browser;

import android.os.Handler;
import android.os.Message;

public final class ResultHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            CallTracker.DownloadInfo info = (CallTracker.DownloadInfo) msg.obj;
            CallTracker.DownloadListener2 listener = info.listener;
            if (listener != null) {
                ((BrowserViewController.VideoInfoListener) listener).onDownloadInfoReady(info);
                info.listener = null;
            }
        }
    }
}
