/*
 * Fetches a playlist over HTTP with OkHttp, sending any WebView cookies stored for its URL. On
 * success it parses the body and hands the result to a VideoQualitySubscriber. Both callbacks cast
 * the listener to BrowserViewController.DownloadCallback, so any other Listener fails with a
 * ClassCastException. A network failure or a non-2xx status posts the callback's
 * notifyNeedToShowAd to the controller's content view, when that view exists.
 */
package app.hls;

import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.search.VideoQualitySubscriber;

import io.reactivex.Completable;

import it.ixnenex.tdownloader.browser.BrowserViewController;
import it.ixnenex.tdownloader.model.BrowserDownloadItem;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads a playlist.
 **/
public final class PlaylistLoader {

    /**
     * Listener which receives the result of a playlist load.
     */
    public interface Listener {
    }

    /**
     * This client is shared with the caller and only used to create calls.
     */
    public final OkHttpClient client;
    public final Listener listener;

    public PlaylistLoader(OkHttpClient client, Listener listener) {
        this.client = client;
        this.listener = listener;
    }

    /**
     * Returns at once, because enqueue runs the request in the background and the callbacks run on
     * OkHttp threads. That is why UI work is posted to a view.
     */
    public void load(String playlistUrl) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(playlistUrl);
        // This is null when no cookie is stored, in which case no Cookie header is added.
        String cookie = CookieManager.getInstance().getCookie(playlistUrl);
        if(cookie != null)
            requestBuilder.addHeader("Cookie", cookie);
        final Request request = requestBuilder.build();

        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        View mContentView = ((BrowserViewController.DownloadCallback)listener).controller.contentView;
                        // View.post moves the call onto the UI thread. Without the null check, a
                        // missing view would throw here.
                        if(mContentView != null)
                            mContentView.post(((BrowserViewController.DownloadCallback)listener)::notifyNeedToShowAd);
                    }
                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // try-with-resources closes the body on every path, including the early
                        // return and a parse exception.
                        try (ResponseBody body = response.body()) {
                            // isSuccessful is true only for status codes 200 to 299.
                            if (!response.isSuccessful()) {
                                new Exception("response not successful. Code: " + response.code());
                                View mContentView = ((BrowserViewController.DownloadCallback)listener).controller.contentView;
                                if(mContentView != null)
                                    mContentView.post(((BrowserViewController.DownloadCallback)listener)::notifyNeedToShowAd);
                                return;
                            }

                            // Uses the URL of the original request, not the URL of the response
                            // after any redirect.
                            Uri playlistUri = Uri.parse(request.url().toString());

                            // Reads the stream while the body is still open. An IOException from
                            // parsing propagates out of onResponse.
                            Playlist mediaPlaylist = HlsPlaylistParser.parse(playlistUri, body.byteStream());

                            BrowserDownloadItem item = ((BrowserViewController.DownloadCallback)listener).item;
                            boolean useLocalDir = ((BrowserViewController.DownloadCallback)listener).useLocalDir;
                            VideoQualitySubscriber subscriber = new VideoQualitySubscriber((BrowserViewController.DownloadCallback)listener, mediaPlaylist, item, useLocalDir);
                            // Subscribing on the main thread runs the subscriber's work there,
                            // after this worker thread hands it off.
                            Completable.create(subscriber)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe();
                        }
                    }
                });
    }
}
