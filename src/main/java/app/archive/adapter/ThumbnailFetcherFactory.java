package app.archive.adapter;

import okhttp3.OkHttpClient;

/**
 * Each call returns a new fetcher, and all of them share the one OkHttpClient passed in.
 */
public final class ThumbnailFetcherFactory implements l0.d_2<j0.c_2> {
    public final OkHttpClient client;

    public ThumbnailFetcherFactory(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public final e0.c_2 a(int timeout, int mode, Object obj) {
        j0.c_2 thumb = (j0.c_2) obj;
        OkHttpClient client = this.client;
        return new c0.a_2(client, thumb);
    }
}
