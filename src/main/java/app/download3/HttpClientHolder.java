/*
 * Holds one OkHttpClient in a final field so it can be shared.
 */
package app.download3;

import okhttp3.OkHttpClient;

public final class HttpClientHolder {

    public final OkHttpClient client;

    public HttpClientHolder(OkHttpClient client) {
        this.client = client;
    }
}
