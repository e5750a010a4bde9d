/*
 * Tracks HTTP requests sent with the OkHttp client to learn a resource's content type and a couple
 * of headers, then hands the result to a Handler. Each DownloadInfo serves as the request's tag
 * and as its key in calls. The cache holds up to five infos and cancels a request whose info falls
 * out before it completes. On a successful response the callback fills the info and posts it to
 * handler, and handler delivers it to the info's listener.
 */
package it.ixnenex.tdownloader.browser;

import android.util.LruCache;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class CallTracker {
    public final OkHttpClient client;

    public final ConcurrentHashMap<DownloadInfo, Call> calls = new ConcurrentHashMap<>();
    /**
     * This is keyed by string and holds at most five entries. Adding a sixth evicts the least
     * recently used entry and calls entryRemoved.
     */
    public final LruCache cache = new LruCache(5) {
        @Override
        public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
            String removedKey = (String) key;
            DownloadInfo removed = (DownloadInfo) oldValue;
            DownloadInfo replacement = (DownloadInfo) newValue;
            super.entryRemoved(evicted, removedKey, removed, replacement);
            // an entry dropped before its request finished has its request cancelled
            if (!removed.completed && CallTracker.this.calls.get(removed) != null) {
                CallTracker.this.calls.get(removed).cancel();
            }
        }
    };
    /**
     * OkHttp calls these methods on its own threads, so every write to a DownloadInfo is made
     * while holding that object's lock.
     */
    public final Callback callback = new Callback() {
        @Override
        public final void onFailure(Call call, IOException exception) {
            // The failed call is found by scanning for the entry whose value equals it. Its
            // listener is dropped so no result is ever delivered for it.
            for (DownloadInfo info : CallTracker.this.calls.keySet()) {
                if (CallTracker.this.calls.get(info).equals(call)) {
                    synchronized (info) {
                        info.listener = null;
                        info.completed = true;
                    }
                }
            }
        }

        @Override
        public final void onResponse(Call call, Response response) throws IOException {
            try {
                // The info is recovered from the request tag, so requests must be built with their
                // DownloadInfo as the tag.
                DownloadInfo info = (DownloadInfo) response.request().tag(Object.class);
                synchronized (info) {
                    info.completed = true;
                    if (response.isSuccessful()) {
                        response.body().contentLength();
                        info.mediaType = response.body().contentType();
                        info.contentDisposition = response.headers().get("Content-Disposition");
                        info.contentLocation = response.headers().get("Content-Location");
                        // The what value 0 is the only message code ResultHandler acts on.
                        CallTracker.this.handler.obtainMessage(0, info).sendToTarget();
                    }
                }
            } finally {
                // Runs after both successful and unsuccessful statuses and after exceptions, so
                // the response body is released in every case.
                response.body().close();
            }
        }
    };
    public final ResultHandler handler = new ResultHandler();

    public CallTracker(OkHttpClient client) {
        this.client = client;
    }

    public static final class DownloadInfo {
        public boolean completed;
        public String contentDisposition;
        public String contentLocation;
        public MediaType mediaType;
        public DownloadListener2 listener;
        public String url;
        public String key;
        public String title;
    }

    public interface DownloadListener2 {
        void onDownloadInfoReady(DownloadInfo info);
    }
}
