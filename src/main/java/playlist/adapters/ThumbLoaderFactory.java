package playlist.adapters;

import okhttp3.OkHttpClient;

/**
 * Builds a fetcher for each thumbnail URL using the one OkHttp client given here. The requested
 * width and height are ignored.
 */
public final class ThumbLoaderFactory implements l0.d_2<j0.c_2> {
    public final OkHttpClient client;

    public ThumbLoaderFactory(OkHttpClient okHttpClient) {
        this.client = okHttpClient;
    }

    @Override
    public final e0.c_2 a(int width, int height, Object obj) {
        j0.c_2 url = (j0.c_2) obj;
        return new c0.a_2(this.client, url);
    }
}
