/*
 * Signs a Dropbox account in against the local server, waits until the account and its space model
 * are loaded, and records the stored access token. It then expires every token on the server and
 * lists the root folder once. From that point the request log must show the list call, a token
 * refresh and the repeated list call, in that order. The store, the service context and the server
 * must all agree on the new token, and exactly one account event, of type 2, must be published.
 */
package cloud;

import account.AccountEvent;
import app.download4.AccountStore;
import app.download4.LoadAccountsTask;
import cloudserver.DropboxServer;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;
import it.ixnenex.tdownloader.archive.ArchiveScreen;
import it.ixnenex.tdownloader.archive.DropboxCloudScreen;
import sessions.CloudServiceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * H6: a signed-in Dropbox account whose access token has expired: the service's call gets 401, the
 * token is refreshed through the refresh token, the call is sent again and succeeds, and the
 * account is stored with the new token.
 */
@RunWith(RobolectricTestRunner.class)
public class DropboxTokenRefreshTest {

    @Test
    public void expiredTokenIsRefreshedAndCallRetried() throws Exception {
        DropboxCloudScreen page = new DropboxCloudScreen();
        DropboxServer server = page.server;
        // The root holds one file, so the listing can be checked by that file's name.
        assertTrue(new File(server.root, "a.txt").createNewFile());
        page.signIn();
        // Polls until one account with a space model exists, so the store holds the account before
        // its token is read.
        ArchiveScreen.waitFor(() -> page.cloud.accounts.size() == 1 && page.cloud.accounts.get(0).getSpaceModel() != null);
        AccountStore store = (AccountStore) CloudServiceManager.instance.accountStore;
        String expired = new LoadAccountsTask(store).call().get(0).tokenHolder.getService_access_token();

        CloudServiceManager manager = CloudServiceManager.instance;
        List<AccountEvent> events = new ArrayList<>();
        // Subscribing before the tokens expire captures every event the refresh publishes.
        manager.events.subscribe(events::add);
        server.expireAccessTokens();
        // Requests before this index belong to sign-in and are left out of the checked sequence.
        int before = server.requests.size();

        AbstractCloudService service = manager.getService(manager.resolveAccount(server.accountId));
        // blockingGet returns only after the retried call has finished.
        CloudServiceListInFolderModel root = (CloudServiceListInFolderModel) service.listFolderPage(100, "", null).blockingGet();

        assertEquals("a.txt", root.getCloudObjects().get(0).getName());
        assertEquals(List.of("POST /2/files/list_folder", "POST /oauth2/token", "POST /2/files/list_folder"),
                server.requests.subList(before, server.requests.size()));
        String stored = new LoadAccountsTask(store).call().get(0).tokenHolder.getService_access_token();
        assertNotEquals(expired, stored);
        assertTrue(server.isValidToken(stored));
        assertEquals(stored, service.context.accessToken);
        assertEquals(1, events.size());
        assertEquals(2, events.get(0).type);
    }
}
