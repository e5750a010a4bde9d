package app.search;

import android.content.SharedPreferences;

import java.io.IOException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

public final class GoogleDomainResolver implements Callback {
    public final OkHttpClient client;
    public volatile RealCall activeCall;
    public volatile boolean domainResolved;
    public final SharedPreferences preferences;
    public volatile String googleUrl;

    public GoogleDomainResolver(OkHttpClient okHttpClient, SharedPreferences sharedPreferences) {
        client = okHttpClient;
        preferences = sharedPreferences;
        googleUrl = sharedPreferences.getString("googleUrl", "https://www.google.com");
    }

    public final void refreshDomain() {
        if (domainResolved || activeCall != null) {
            return;
        }
        Request.Builder builder = new Request.Builder();
        builder.url("https://www.google.com/searchdomaincheck?format=url&type=chrome");
        Request request = builder.build();
        activeCall = (RealCall) client.newCall(request);
        activeCall.enqueue(this);
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        activeCall = null;
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        try {
            googleUrl = new URL(body.string()).toString().replace("http://", "https://");
            domainResolved = true;
            // apply() writes the preference in the background, so the domain survives restarts
            // without blocking this callback.
            preferences.edit().putString("googleUrl", googleUrl).apply();
        } finally {
            activeCall = null;
            body.close();
        }
    }
}
