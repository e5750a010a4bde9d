/*
 * A Glide model loader that fetches each GlideUrl as an InputStream through the supplied
 * OkHttpClient. The width and height passed in do not affect the fetch.
 */
package playlist.adapters;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public final class ThumbLoaderFactory implements StreamModelLoader<GlideUrl> {
    public final OkHttpClient client;

    public ThumbLoaderFactory(OkHttpClient okHttpClient) {
        this.client = okHttpClient;
    }

    @Override
    public final DataFetcher<InputStream> getResourceFetcher(GlideUrl obj, int width, int height) {
        GlideUrl url = (GlideUrl) obj;
        return new com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher(this.client, url);
    }
}
