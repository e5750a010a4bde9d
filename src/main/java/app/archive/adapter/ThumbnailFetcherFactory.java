/*
 * Glide model loader that fetches each GlideUrl as a stream through the OkHttp client given at
 * construction, so thumbnail requests share that client's settings.
 */
package app.archive.adapter;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import okhttp3.OkHttpClient;

public final class ThumbnailFetcherFactory implements StreamModelLoader<GlideUrl> {
    public final OkHttpClient client;

    public ThumbnailFetcherFactory(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public final DataFetcher getResourceFetcher(GlideUrl thumb, int width, int height) {
        // Width and height are ignored; each call returns a new fetcher for the URL.
        return new com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher(client, thumb);
    }
}
