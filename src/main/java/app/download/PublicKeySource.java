package app.download;

import java.io.IOException;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Key step of M3U8DownloadTask (state 16): fetches the AES key named by the first segment's key
 * URI, resolved against the playlist address when it is relative, as fetchPlaylist does, and
 * emits the whole response body as the key. A non-200 answer or a transport failure is emitted
 * as an error.
 */
public final class PublicKeySource implements SingleOnSubscribe<byte[]> {
    public final M3U8DownloadTask task;

    public PublicKeySource(M3U8DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void subscribe(SingleEmitter<byte[]> emitter) throws Exception {
        String keyUrl = this.task.playlist.segments.get(0).keyUrl;
        String urlString;
        if (HttpUrl.Companion.parse(keyUrl) == null) {
            urlString = String.valueOf(HttpUrl.Companion.parse(this.task.playlist.url).resolve(keyUrl));
        } else {
            urlString = keyUrl;
        }
        Request request = new Request.Builder().url(urlString).build();
        try (Response response = this.task.httpClient.newCall(request).execute()) {
            if (response.code() != 200) {
                throw new IOException("key request answered " + response.code());
            }
            emitter.onSuccess(response.body().bytes());
        }
    }
}
