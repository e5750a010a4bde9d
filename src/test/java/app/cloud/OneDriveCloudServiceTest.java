/*
 * Tests the OneDrive service against a local server owned by a test account: each test lays out
 * files on the server's disk through write, calls the service and checks the models its mappers
 * return. setUp builds a fresh account, server and service for every test, so no files or tokens
 * carry over between tests. The tests cover space and user info, item paths and MIME types, the
 * image filter, folder resolution, paging by skiptoken, token refresh with a retried call, and the
 * byte ranges of an upload session. The helpers chunk and names keep the upload and listing
 * assertions short.
 */
package app.cloud;

import cloud.AbstractCloudService;

import cloudserver.OneDriveServer;
import cloudserver.OneDriveTestAccount;

import com.google.gson.Gson;

import io.reactivex.Single;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceUserInfoModel;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudSpaceAllocationModel;
import it.ixnenex.cloudmanagercore.model.onedrive.ListInFolderResponseModel;
import it.ixnenex.cloudmanagercore.model.onedrive.UploadSessionInfo;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

import sessions.CloudServiceManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The OneDrive service against the stand-in: its mappers (paths, types, space, user, the image and
 * folder filters), the @odata.nextLink paging rule, and the upload session's ranges.
 */
@RunWith(RobolectricTestRunner.class)
public class OneDriveCloudServiceTest {
    /**
     * The account owns both the server and the service's settings, so server and service below are
     * taken from it.
     */
    private OneDriveTestAccount cloud;
    private OneDriveServer server;
    private OneDriveCloudService service;

    @Before
    public void setUp() throws Exception {
        cloud = new OneDriveTestAccount();
        server = cloud.server;
        // The null argument builds a service without a refresh handler; only the expired-token
        // test rebuilds it with the app's handler.
        service = cloud.service(null);
    }

    /**
     * Parent folders are made first so nested paths such as Music/Live/b.jpg can be written; the
     * file holds size zero bytes and an existing one is overwritten.
     */
    private void write(String path, int size) throws IOException {
        server.file(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(server.file(path))) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void mappersGivePathsTypesSpaceAndUser() throws Exception {
        write("Music/a.mp3", 300);
        write("Music/Live/b.jpg", 20);
        write("Pictures/c.jpg", 100);
        write("Pictures/d.JPG", 100);
        write("Pictures/e.png", 100);
        server.file("Pictures/Old").mkdirs();

        CloudSpaceAllocationModel space = (CloudSpaceAllocationModel) service.getSpaceInfo().blockingGet();
        // 620 is 300 + 20 + 100 + 100 + 100, every file written, the one under Music/Live
        // included; the empty folder Old adds nothing.
        assertEquals(620L, (long) space.getUsedSpace());
        assertEquals(server.quotaTotal, (long) space.getAllocatedSpace());
        CloudServiceUserInfoModel user = (CloudServiceUserInfoModel) service.getUserInfo().blockingGet();
        assertEquals(OneDriveServer.USER_ID, user.getAccount_id());
        assertEquals(OneDriveServer.USER_NAME, user.getDispayName());

        // An item's path is its parent's path less the leading slash, then "/name:".
        CloudServiceObject song = new CloudServiceObject();
        song.setId(server.idOf("Music/a.mp3"));
        song = (CloudServiceObject) service.getMetadata(song).blockingGet();
        assertEquals("drive/root:/Music/a.mp3:", song.getPath());
        assertEquals("audio/mpeg", song.getMimeType());
        assertEquals(300L, song.getSize());

        // The image listing keeps files ending in an image extension of either case, not folders.
        CloudServiceListInFolderModel images = (CloudServiceListInFolderModel) service.listFolder("drive/root:/Pictures:", null).blockingGet();
        // The assertion also fixes the order of the three names, and the folder Old is absent.
        assertEquals(List.of("c.jpg", "d.JPG", "e.png"), names(images));

        // Resolving a path lists through the folders-only mapper: the existing folders are found,
        // the missing one is made under them.
        List<?> walked = (List<?>) service.resolvePath(null, "Music/Live/2024").toList().blockingGet();
        assertEquals(3, walked.size());
        assertEquals(server.idOf("Music/Live"), ((AbstractCloudService.FolderEntry) walked.get(1)).folder.getId());
        AbstractCloudService.FolderEntry last = (AbstractCloudService.FolderEntry) walked.get(2);
        assertEquals("Music/Live/2024", last.name);
        assertEquals("drive/root:/Music/Live/2024:", last.folder.getPath());
        assertTrue(server.file("Music/Live/2024").isDirectory());
    }

    @Test
    public void listingPagesFollowTheNextLinksSkiptoken() throws Exception {
        for (int i = 0; i < 120; i++) {
            write(String.format("Many/f%03d.txt", i), 1);
        }
        List<String> seen = new ArrayList<>();
        List<String> tokens = new ArrayList<>();
        String token = null;
        CloudServiceListInFolderModel page;
        // A do-while, so the first page is asked with a null token; each page's token is recorded,
        // the last one included.
        do {
            page = (CloudServiceListInFolderModel) service.listFolderWithOptions("drive/root:/Many:",
                    AbstractCloudService.SortField.NAME, AbstractCloudService.SortOrder.ASC, token).blockingGet();
            seen.addAll(names(page));
            token = page.getDataForContinue();
            tokens.add(token);
        } while (page.isHasMore());
        // Pages of 50: the token is the text after "skiptoken=" in the next link.
        assertEquals(Arrays.asList("50", "100", null), tokens);
        assertEquals(120, seen.size());
        assertEquals("f000.txt", seen.get(0));
        assertEquals("f119.txt", seen.get(119));

        // A next link without a skiptoken still says there is more, with nothing to continue from.
        ListInFolderResponseModel odd = new Gson().fromJson("{\"value\":[],\"@odata.nextLink\":\"http://x/children?page=2\"}",
                ListInFolderResponseModel.class);
        // The static mapper is called directly on a response parsed by Gson, with no request to
        // the server.
        CloudServiceListInFolderModel mapped = OneDriveCloudService.toListModel(service, odd);
        assertTrue(mapped.isHasMore());
        assertNull(mapped.getDataForContinue());
        // The last page has no next link.
        assertFalse(OneDriveCloudService.toListModel(service, new ListInFolderResponseModel()).isHasMore());
    }

    @Test
    public void anExpiredTokenIsRefreshedWithTheAppsOneDriveHandlerAndTheCallSentAgain() throws Exception {
        // The handler comes from the app's CloudServiceManager singleton, the same one the app
        // uses for this cloud type.
        service = cloud.service(CloudServiceManager.getInstance(RuntimeEnvironment.getApplication()).typeTwoRefreshHandler);
        write("Box/a.mp3", 1);
        // The current token is kept so the test can show that the call after expiry ran with a new
        // one.
        String expired = service.context.accessToken;
        // From here the server refuses the service's token, so the listing below succeeds only if
        // the service refreshes it and sends the call again.
        server.expireAccessTokens();
        CloudServiceListInFolderModel root = (CloudServiceListInFolderModel) service.listFolderWithOptions("drive/root:/Box:",
                AbstractCloudService.SortField.NAME, AbstractCloudService.SortOrder.ASC, null).blockingGet();
        assertEquals(List.of("a.mp3"), names(root));
        assertFalse(expired.equals(service.context.accessToken));
    }

    @Test
    public void uploadSessionTakesTheFileInRangesFromTheNextExpectedByte() throws Exception {
        // 10,000,001 bytes: two ranges of 5,000,000 and a last one of a single byte.
        byte[] content = new byte[10_000_001];
        new Random(3).nextBytes(content);
        CloudServiceObject folder = (CloudServiceObject) service.createFolder(null, "Uploads").blockingGet();
        Response<UploadSessionInfo> session = service.startUploadSession(folder, "a-very-long-name-of-a-recording.mp3").blockingGet();
        assertEquals(200, session.code());
        String url = session.body().getUploadUrl();
        // A new session expects the file from byte 0.
        assertEquals(List.of("0-"), session.body().getNextExpectedRanges());

        Response<UploadSessionInfo> first = chunk(content, 0, url);
        assertEquals(202, first.code());
        assertEquals(List.of("5000000-"), first.body().getNextExpectedRanges());
        // A range that does not start at the next expected byte is refused.
        assertEquals(416, chunk(content, 0, url).code());
        Response<UploadSessionInfo> second = chunk(content, 5_000_000, url);
        assertEquals(List.of("10000000-"), second.body().getNextExpectedRanges());
        // The last range holds the one byte left.
        assertEquals(201, chunk(content, 10_000_000, url).code());
        // Only the last 30 characters of the name are kept.
        assertArrayEquals(content, Files.readAllBytes(server.file("Uploads/y-long-name-of-a-recording.mp3").toPath()));

        try {
            // The call has no blockingGet: the error for a total size of 0 is thrown by
            // uploadChunk itself, not through the returned Single.
            service.uploadChunk(0, 0, new ByteArrayInputStream(new byte[0]), url, sent -> { });
            fail("an empty file has no range");
        } catch (Exception expected) {
            assertEquals("size Request == 0", expected.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private Response<UploadSessionInfo> chunk(byte[] content, long from, String url) throws Exception {
        return ((Single<Response<UploadSessionInfo>>) service.uploadChunk(content.length, from,
                new ByteArrayInputStream(content), url, sent -> { })).blockingGet();
    }

    /**
     * Names are kept in the page's own order, so assertions on lists check order too.
     */
    private static List<String> names(CloudServiceListInFolderModel page) {
        List<String> names = new ArrayList<>();
        for (CloudServiceObject object : page.getCloudObjects()) {
            names.add(object.getName());
        }
        return names;
    }
}
