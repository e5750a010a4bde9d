/*
 * Fetches Google search suggestions over OkHttp and builds search result URLs, both on the domain
 * reported by GoogleDomainResolver. The client and the resolver share a dispatcher limited to one
 * running request. As a result, the domain lookup and the suggestion queries execute one at a time
 * while the others wait in the queue. Each search cancels the previous call, so only the latest
 * query keeps running.
 */
package app.search;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;

import java.util.Locale;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

import services.SuggestionsFetcher;
import app.suggestions.SuggestionProvider;

public final class SearchSuggestClient implements SuggestionProvider {
    private static final String GOOGLE_COMPLETE_SEARCH_PATH = "complete/search";
    private static final String GOOGLE_SEARCH_PATH = "search";
    private static final String GOOGLE_SEARCH_QUERY_LANGUAGE = "iphonesafari";
    private static final String QUERY_PARAMETER_LANGUAGE = "hl";
    private static final String QUERY_PARAMETER_LOCATION = "gl";
    private static final String QUERY_PARAMETER_QUERY = "q";
    private static final String QUERY_PARAMETER_QUERY_LANGUAGE = "client";
    private static final String QUERY_PARAMETER_SEARCH = "espv";
    /**
     * Latest suggestion call; it is cancelled before a new one starts and is never reset to null
     * here.
     */
    public RealCall activeCall;
    public final OkHttpClient client;
    public final GoogleDomainResolver domainResolver;
    public boolean threadPolicySet;

    public SearchSuggestClient(SharedPreferences sharedPreferences) {
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(1);
        client = new OkHttpClient(new OkHttpClient.Builder().dispatcher(dispatcher));
        domainResolver = new GoogleDomainResolver(client, sharedPreferences);
        // Starts the domain lookup at construction, so later queries can use the resolved domain.
        domainResolver.refreshDomain();
    }

    @Override
    public final void search(String str, SuggestionsFetcher.FetchCallback callback) {
        if (!threadPolicySet) {
            // LAX permits disk and network access on the calling thread from now on.
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
            threadPolicySet = true;
        }
        if (activeCall != null) {
            activeCall.cancel();
        }
        GoogleDomainResolver googleDomainResolver = domainResolver;
        googleDomainResolver.refreshDomain();
        // A blank query returns after the previous call is cancelled and before any request is
        // made, so the callback is not invoked.
        if (TextUtils.isEmpty(str.trim())) {
            return;
        }
        Request.Builder builder = new Request.Builder();
        Locale locale = Locale.getDefault();
        googleDomainResolver.refreshDomain();
        // Falls back to the default domain if no URL is stored.
        String googleUrl = googleDomainResolver.googleUrl == null ? "https://www.google.com" : googleDomainResolver.googleUrl;
        builder.url(Uri.parse(googleUrl).buildUpon()
                .appendEncodedPath(GOOGLE_COMPLETE_SEARCH_PATH)
                .appendQueryParameter(QUERY_PARAMETER_QUERY_LANGUAGE, GOOGLE_SEARCH_QUERY_LANGUAGE)
                .appendQueryParameter(QUERY_PARAMETER_LOCATION, locale.getCountry())
                .appendQueryParameter(QUERY_PARAMETER_LANGUAGE, locale.getLanguage())
                .appendQueryParameter(QUERY_PARAMETER_QUERY, str)
                .build().toString());
        Request request = builder.build();
        RealCall call = (RealCall) client.newCall(request);
        activeCall = call;
        call.enqueue(new SuggestionResponseCallback(this, str, callback));
    }

    public final String buildSearchUrl(String str) {
        Locale locale = Locale.getDefault();
        GoogleDomainResolver googleDomainResolver = domainResolver;
        googleDomainResolver.refreshDomain();
        String googleUrl = googleDomainResolver.googleUrl == null ? "https://www.google.com" : googleDomainResolver.googleUrl;
        return Uri.parse(googleUrl).buildUpon()
                .appendEncodedPath(GOOGLE_SEARCH_PATH)
                .appendQueryParameter(QUERY_PARAMETER_SEARCH, "1")
                .appendQueryParameter(QUERY_PARAMETER_LOCATION, locale.getCountry())
                .appendQueryParameter(QUERY_PARAMETER_LANGUAGE, locale.getLanguage())
                .appendQueryParameter(QUERY_PARAMETER_QUERY, str)
                .build().toString();
    }

    @Override
    public final void cancel() {
        // Skips calls that are already cancelled; activeCall stays set afterwards.
        if (activeCall != null && !activeCall.isCanceled()) {
            activeCall.cancel();
        }
    }
}
