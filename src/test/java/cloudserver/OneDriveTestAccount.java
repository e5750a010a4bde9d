package cloudserver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import account.CloudAccount;
import app.cloud.OneDriveCloudService;
import app.download4.HttpTransferManagerTest;
import appcontext.AppContextHolder;
import cloudapi.CloudSession;
import cloudapi.TokenRefreshHandler;
import it.ixnenex.cloudmanagercore.model.AccessServiceTokenData;
import rx.source.CloudServiceConfig;
import cloud.CloudEndpoints;
import sessions.CloudServiceManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A OneDriveServer on a temporary folder with the app's OneDrive endpoints pointed at it (call
 * before the app starts), and the sign-in of its account through the app's own calls: authorize
 * starts the login with the authorize URL, whose page is fetched and its Allow link handed to
 * completeAuth as the login's WebView would.
 */
public final class OneDriveTestAccount {
    public final OneDriveServer server;

    public OneDriveTestAccount() throws IOException {
        File root = Files.createTempDirectory("onedrive").toFile();
        server = new OneDriveServer(root);
        pointAt(server);
        // The phone is on Wi-Fi (Robolectric's default network is a metered mobile one, on which
        // the transfers wait).
        HttpTransferManagerTest.onWifi();
    }

    public static void pointAt(OneDriveServer server) {
        RuntimeEnvironment.getApplication().getSharedPreferences(CloudEndpoints.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("onedrive_api", server.apiUrl())
                .putString("onedrive_authorize", server.authorizeUrl())
                .putString("onedrive_token", server.tokenUrl())
                .commit();
    }

    /** Signs in through CloudServiceManager.authorize and completeAuth; gives the added account. */
    public CloudAccount signIn() throws Exception {
        CloudServiceManager manager = CloudServiceManager.instance;
        manager.authorize(2, null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        manager.completeAuth(Uri.parse(allow(login.getStringExtra("uri_auth"))));
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (CloudAccount account : manager.accounts) {
                if (OneDriveServer.USER_ID.equals(account.id) && manager.services.containsKey(account.id)) {
                    return account;
                }
            }
            Thread.sleep(25);
        }
        assertNotNull("the OneDrive account was not added", null);
        return null;
    }

    /** The Allow link of the sign-in page at authorizeUrl: the redirect URI with the code. */
    public static String allow(String authorizeUrl) throws IOException {
        String page;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(authorizeUrl).build()).execute()) {
            page = response.body().string();
        }
        Matcher allow = Pattern.compile("id=\"allow\" href=\"([^\"]+)\"").matcher(page);
        if (!allow.find()) {
            throw new AssertionError("no Allow link: " + page);
        }
        return allow.group(1);
    }

    /**
     * A OneDrive service of the app on a session whose tokens the app's own code exchange got from
     * the server (without an account in the store), refreshed through refreshHandler.
     */
    public OneDriveCloudService service(TokenRefreshHandler refreshHandler) throws Exception {
        AppContextHolder.application = RuntimeEnvironment.getApplication();
        String redirect = "http://localhost/oauth/onedrive";
        Uri link = Uri.parse(allow(server.authorizeUrl() + "?client_id=test&response_type=code&redirect_uri=" + redirect));
        AccessServiceTokenData tokens = CloudServiceManager.exchangeCode(server.tokenUrl(), link.getQueryParameter("code"),
                "test", null, redirect, null);
        CloudServiceConfig config = CloudServiceConfig.forType(2);
        config.session = new CloudSession(tokens.getService_access_token(), tokens.getRefresh_token(), refreshHandler);
        return (OneDriveCloudService) config.createService();
    }
}
