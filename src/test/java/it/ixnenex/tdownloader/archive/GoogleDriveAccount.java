/*
 * Creates a GoogleDriveServer in a new cache directory and writes its four URLs into the app's
 * endpoint preferences, so the app's Drive calls reach it. Sign-in uses PKCE. A random verifier's
 * S256 challenge goes on the authorize URL, and allow fetches that page, follows its first link
 * and returns the 302 Location. Either the app's code exchange (token) or its redirect handling
 * (signIn) then finishes the flow. Static helpers walk the Archive UI: from the Cloud page to the
 * account's row, and then to a folder screen's names and entries.
 */
package it.ixnenex.tdownloader.archive;

import android.content.Context;
import android.net.Uri;

import account.CloudAccount;
import cloud.CloudEndpoints;
import cloudserver.GoogleDriveServer;
import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.AccessServiceTokenData;
import sessions.CloudServiceManager;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The Google Drive stand-in on this machine, with the app's Drive addresses pointed at it (set
 * before the app starts), and a Drive account signed in through its authorisation page.
 */
public final class GoogleDriveAccount {
    /**
     * Every instance method talks to this server; its root directory holds what the Drive lists.
     */
    public final GoogleDriveServer server;

    public GoogleDriveAccount() throws Exception {
        this(RuntimeEnvironment.getApplication());
    }

    public GoogleDriveAccount(Context context) throws Exception {
        // A random UUID directory gives each instance its own empty root, so tests do not see each
        // other's files.
        File dir = new File(context.getCacheDir(), "drive-" + UUID.randomUUID());
        server = new GoogleDriveServer(dir);
        pointAt(context, server);
    }

    /**
     * commit writes synchronously, so the four addresses are stored before this returns and before
     * anything reads them.
     */
    public static void pointAt(Context context, GoogleDriveServer server) {
        context.getSharedPreferences(CloudEndpoints.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("googledrive_api", server.apiUrl())
                .putString("googledrive_upload", server.uploadUrl())
                .putString("googledrive_authorize", server.authorizeUrl())
                .putString("googledrive_token", server.tokenUrl())
                .commit();
    }

    /**
     * S256 as PKCE defines it: SHA-256 of the verifier's ASCII bytes, base64url without padding,
     * so 32 digest bytes become 43 characters.
     */
    public static String challenge(String verifier) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
    }

    /** Opens the page at authorizeUri as a browser would and taps Allow: the redirect it ends on. */
    public String allow(String authorizeUri) throws Exception {
        // Redirects are not followed, so the approval's 302 status and its Location header can be
        // read directly.
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).build();
        String page;
        try (Response response = client.newCall(new Request.Builder().url(authorizeUri).build()).execute()) {
            assertEquals(200, response.code());
            page = response.body().string();
        }
        // Only the first href on the page is used as the Allow link. It is resolved against the
        // server URL because it may be relative.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        link.find();
        HttpUrl approve = HttpUrl.get(server.url()).resolve(link.group(1));
        try (Response response = client.newCall(new Request.Builder().url(approve).build()).execute()) {
            assertEquals(302, response.code());
            return response.header("Location");
        }
    }

    /** Tokens for the app's client, got through the authorisation page and the app's own code exchange. */
    public AccessServiceTokenData token() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Two UUID strings joined make a 72-character verifier, inside PKCE's 43–128 range.
        String verifier = UUID.randomUUID().toString() + UUID.randomUUID();
        String clientId = context.getString(R.string.appkeygoogledrive);
        String redirectUri = context.getString(R.string.redirectUrlgoogledrive);
        String redirect = allow(Uri.parse(server.authorizeUrl()).buildUpon()
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("code_challenge", challenge(verifier))
                .appendQueryParameter("code_challenge_method", "S256").build().toString());
        // The code taken from the redirect is exchanged with the same verifier, which must hash to
        // the challenge sent above.
        return CloudServiceManager.exchangeCode(server.tokenUrl(), Uri.parse(redirect).getQueryParameter("code"),
                clientId, null, redirectUri, verifier);
    }

    /** Signs in with the app's client id and redirect, hands the redirect to the app and waits for the account. */
    public CloudAccount signIn() throws Exception {
        CloudServiceManager manager = CloudServiceManager.getInstance(RuntimeEnvironment.getApplication());
        String verifier = UUID.randomUUID().toString() + UUID.randomUUID();
        // Uses the manager's googleDriveConfig and adds a state, so the redirect has the form the
        // app's own completeAuth handles.
        String redirect = allow(Uri.parse(server.authorizeUrl()).buildUpon()
                .appendQueryParameter("client_id", manager.googleDriveConfig.appKey)
                .appendQueryParameter("redirect_uri", manager.googleDriveConfig.redirectUri)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("state", "s1")
                .appendQueryParameter("code_challenge", challenge(verifier))
                .appendQueryParameter("code_challenge_method", "S256").build().toString());
        // The verifier is appended to the redirect as code_verifier, because completeAuth receives
        // only this Uri.
        manager.completeAuth(Uri.parse(redirect + "&code_verifier=" + verifier));
        ArchiveScreen.waitFor(() -> !manager.accounts.isEmpty());
        return manager.accounts.get(0);
    }

    /** Archive, then its Cloud page. */
    public static ArchiveCloudAccountsInfoViewController cloudPage(ArchiveScreen screen) {
        // Page 1 of the archive pager is the Cloud page; its controller is the first in that
        // page's router backstack.
        screen.archive.viewPager.setCurrentItem(1);
        ArchiveScreen.idle();
        ArchiveCloudAccountsInfoViewController cloud = (ArchiveCloudAccountsInfoViewController)
                screen.archive.pagerAdapter.getRouter(1).getBackstack().get(0).controller();
        ArchiveScreen.waitFor(() -> cloud.getView() != null);
        return cloud;
    }

    /** Archive, Cloud page, tap on the account's row: the folder screen of its root. */
    public static ArchiveCloudFolderViewController openAccount(ArchiveScreen screen, CloudAccount account) {
        ArchiveCloudAccountsInfoViewController cloud = cloudPage(screen);
        ArchiveScreen.waitFor(() -> cloud.accounts.size() == 1);
        // The row is found by its display name, and the tap pushes the folder screen on the main
        // router with the account id as tag.
        String name = account.accountInfo.getDispayName();
        ArchiveScreen.tap(ArchiveScreen.showing(cloud.rvAccounts, name), name);
        ArchiveScreen.waitFor(() -> screen.main.get().mainRouter.getControllerWithTag(account.id) != null);
        return (ArchiveCloudFolderViewController) screen.main.get().mainRouter.getControllerWithTag(account.id);
    }

    /** The names the folder screen lists, in order. */
    public static List<String> names(ArchiveCloudFolderViewController folder) {
        List<String> names = new ArrayList<>();
        for (ArchiveEntry entry : folder.items) {
            names.add(((CloudServiceObject) entry.getModel()).getName());
        }
        return names;
    }

    /** The listed entry named name, or null. */
    public static ArchiveEntry entry(ArchiveCloudFolderViewController folder, String name) {
        // Returns the first entry whose name matches, or null; callers wait on this until the
        // entry is listed.
        for (ArchiveEntry entry : folder.items) {
            if (name.equals(((CloudServiceObject) entry.getModel()).getName())) {
                return entry;
            }
        }
        return null;
    }
}
