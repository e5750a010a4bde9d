/*
 * Opens the archive's Cloud page after the app's Dropbox endpoint preferences have been set to a
 * DropboxServer running on a fresh temp folder. The server must be pointed at before ArchiveScreen
 * starts the app. signIn goes through the OAuth code flow the way the sign-in WebView would,
 * fetching pages with OkHttp and handing the final redirect to the app's WebViewClient. tokens
 * gets an account's tokens without any UI by calling the authorize URL directly and exchanging the
 * code. list lays out the accounts list so its rows exist as views.
 */
package it.ixnenex.tdownloader.archive;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cloud.CloudEndpoints;
import cloudserver.DropboxServer;
import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanager.activities.AuthActivity;
import it.ixnenex.cloudmanagercore.model.AccessServiceTokenData;
import sessions.CloudServiceManager;

import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The archive's Cloud page with the Dropbox addresses pointed, before the start, at a Dropbox
 * stand-in on this machine.
 */
public final class DropboxCloudScreen {
    /**
     * The server, the started screen and the Cloud page's root controller, for tests to drive and
     * inspect.
     */
    public final DropboxServer server;
    public final ArchiveScreen screen;
    public final ArchiveCloudAccountsInfoViewController cloud;

    public DropboxCloudScreen() throws IOException {
        server = startServer();
        screen = new ArchiveScreen();
        // Page 1 of the pager is the Cloud page. Its router and root view appear asynchronously,
        // so the wait covers all three before the cast.
        screen.archive.viewPager.setCurrentItem(1);
        ArchiveScreen.waitFor(() -> screen.archive.pagerAdapter.getRouter(1) != null
                && screen.archive.pagerAdapter.getRouter(1).hasRootController()
                && screen.archive.pagerAdapter.getRouter(1).getBackstack().get(0).controller().getView() != null);
        cloud = (ArchiveCloudAccountsInfoViewController) screen.archive.pagerAdapter.getRouter(1).getBackstack().get(0).controller();
    }

    /** A stand-in keeping its files in a new folder; the app's Dropbox settings name it. */
    public static DropboxServer startServer() throws IOException {
        // Each call gets a new temp directory, so no files carry over between servers.
        DropboxServer server = new DropboxServer(Files.createTempDirectory("dropbox").toFile());
        pointAt(server);
        return server;
    }

    public static void pointAt(DropboxServer server) {
        // commit writes synchronously, so all four addresses are stored before the app reads them;
        // apply would return before writing.
        RuntimeEnvironment.getApplication().getSharedPreferences(CloudEndpoints.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("dropbox_api", server.apiUrl())
                .putString("dropbox_content", server.contentUrl())
                .putString("dropbox_authorize", server.authorizeUrl())
                .putString("dropbox_token", server.tokenUrl())
                .commit();
    }

    /**
     * Taps the arc menu's Dropbox button, then does what the sign-in WebView would: loads the
     * authorization page, follows its allow link and hands the redirect to the app's WebViewClient.
     */
    public void signIn() throws IOException {
        cloud.fabDropbox.performClick();
        // The Dropbox button starts the sign-in activity through the application, so the wait is
        // on its started-activity record.
        ArchiveScreen.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup runs the activity's lifecycle up to resume. The shadow WebView only records the
        // URL it was asked to load, so the page is fetched here with OkHttp.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        String page = shadowOf(auth.webView).getLastLoadedUrl();
        assertNotNull("the sign-in page was not loaded", page);
        // Redirects are off so the Location header of the allow response can be read instead of
        // followed.
        OkHttpClient http = new OkHttpClient.Builder().followRedirects(false).build();
        String html;
        try (Response response = http.newCall(new Request.Builder().url(page).build()).execute()) {
            html = response.body().string();
        }
        // The first href on the page is taken as the allow link. Its HTML-escaped "&amp;" is
        // undone before resolving, so "?a=1&amp;b=2" becomes "?a=1&b=2".
        Matcher allow = Pattern.compile("href=\"([^\"]*)\"").matcher(html);
        assertTrue(html, allow.find());
        HttpUrl allowUrl = HttpUrl.get(page).resolve(allow.group(1).replace("&amp;", "&"));
        String location;
        try (Response response = http.newCall(new Request.Builder().url(allowUrl).build()).execute()) {
            location = response.header("Location");
        }
        // The app's WebViewClient must claim the redirect (return true), and handling it must
        // finish the activity.
        assertTrue(location, shadowOf(auth.webView).getWebViewClient().shouldOverrideUrlLoading(auth.webView, location));
        assertTrue(auth.isFinishing());
    }

    /**
     * Tokens of the stand-in's account for the app's Dropbox client, as a sign-in gets them: the
     * authorization page's allow link gives a code, which the app's exchangeCode trades.
     */
    public static AccessServiceTokenData tokens(DropboxServer server) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        String clientId = app.getString(R.string.appkeydropbox);
        String redirectUri = app.getString(R.string.redirecturldropbox);
        // allow=1 is added to the authorize URL directly, so the server redirects with a code
        // without the page being fetched.
        HttpUrl allow = HttpUrl.get(server.authorizeUrl()).newBuilder().addQueryParameter("client_id", clientId)
                .addQueryParameter("response_type", "code").addQueryParameter("redirect_uri", redirectUri)
                .addQueryParameter("allow", "1").build();
        String location;
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(allow).build()).execute()) {
            location = response.header("Location");
        }
        // The code is read from the redirect's query and traded at the token URL, using the same
        // client id, secret and redirect URI as the authorize step.
        AccessServiceTokenData tokens = CloudServiceManager.exchangeCode(server.tokenUrl(), Uri.parse(location).getQueryParameter("code"),
                clientId, app.getString(R.string.client_secretdropbox), redirectUri, null);
        tokens.setServiceCloudType(1);
        return tokens;
    }

    /** The Cloud page's list laid out on a phone-sized screen. */
    public View list() {
        // An exact 1080×1920 measure followed by layout makes the list build its row views, which
        // the caller then reads as children.
        cloud.rvAccounts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cloud.rvAccounts.layout(0, 0, 1080, 1920);
        return cloud.rvAccounts;
    }
}
