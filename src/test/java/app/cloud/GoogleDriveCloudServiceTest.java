package app.cloud;

import appcontext.AppContextHolder;
import cloudapi.CloudSession;
import cloudserver.GoogleDriveServer;
import it.ixnenex.cloudmanagercore.model.AccessServiceTokenData;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.cloudmanagercore.model.googledrive.GoogleDriveFileItem;
import it.ixnenex.tdownloader.archive.GoogleDriveAccount;
import rx.source.CloudServiceConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Single;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The Drive service's rules against the stand-in: a listing follows nextPageToken page by page
 * and ends on the page without one; the mappers give folder and file objects their type, query
 * path, parent and download address (an export address carrying the token for Google documents);
 * rename keeps the extension; an unknown file id fails with the server's 404; a resumed upload sends
 * the rest from the offset its session holds.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleDriveCloudServiceTest {
    private GoogleDriveAccount drive;
    private GoogleDriveCloudService service;
    private String token;

    @Before
    public void setUp() throws Exception {
        // As the app's start does; the cloud manager is a process-wide singleton that keeps the
        // first test's application.
        AppContextHolder.application = RuntimeEnvironment.getApplication();
        drive = new GoogleDriveAccount();
        AccessServiceTokenData tokens = drive.token();
        token = tokens.getService_access_token();
        CloudServiceConfig config = CloudServiceConfig.forType(3);
        config.session = new CloudSession(token, tokens.getRefresh_token(), null);
        service = (GoogleDriveCloudService) config.createService();
    }

    @After
    public void tearDown() {
        drive.server.stop();
    }

    @Test
    public void pagingEndsOnThePageWithoutTokenAndMapsItems() throws Exception {
        File root = drive.server.root;
        for (int i = 0; i < 230; i++) {
            Files.write(new File(root, "f" + i + ".mp4").toPath(), new byte[i + 1]);
        }
        new File(root, "Album").mkdirs();
        Single<CloudServiceListInFolderModel> first = service.listFolderPage(100, "ROOT", null);
        List<CloudServiceListInFolderModel> pages = first.toObservable()
                .concatMap(service.new ContinuationFetcher("ROOT")).toList().blockingGet();
        assertEquals(3, pages.size());
        assertTrue(pages.get(0).isHasMore() && pages.get(1).isHasMore());
        assertFalse(pages.get(2).isHasMore());
        assertNull(pages.get(2).getDataForContinue());
        Set<String> ids = new HashSet<>();
        List<CloudServiceObject> all = new ArrayList<>();
        for (CloudServiceListInFolderModel page : pages) {
            all.addAll(page.getCloudObjects());
            for (CloudServiceObject object : page.getCloudObjects()) {
                ids.add(object.getId());
            }
        }
        assertEquals(231, ids.size());

        // Folders come first; the path of an item is the query of its children.
        CloudServiceObject album = all.get(0);
        assertEquals("Album", album.getName());
        assertEquals(2, album.getType());
        assertEquals("'" + album.getId() + "' in parents", album.getPath());
        assertEquals("root", album.getIdParentFolder());
        CloudServiceObject video = all.get(1);
        assertEquals(1, video.getType());
        assertEquals(new File(root, video.getName()).length(), video.getSize());
        assertEquals(drive.server.apiUrl() + "files/" + video.getId() + "?alt=media", video.getUrlShowOrStream());

        // A Google document has no bytes of its own: its address exports it with the token.
        GoogleDriveFileItem document = new GoogleDriveFileItem();
        document.setId("doc1");
        document.setName("Notes");
        document.setMimeType("application/vnd.google-apps.document");
        assertEquals(drive.server.apiUrl() + "files/doc1/export?mimeType=application/vnd.openxmlformats-officedocument.wordprocessingml.document&access_token=" + token,
                GoogleDriveCloudService.toCloudObject(service, document).getUrlShowOrStream());
    }

    @Test
    public void renameKeepsExtensionAndUnknownIdFails() throws Exception {
        Files.write(new File(drive.server.root, "photo.jpg").toPath(), new byte[5]);
        CloudServiceObject photo = ((CloudServiceListInFolderModel) service.listFolderPage(100, "ROOT", null).blockingGet()).getCloudObjects().get(0);
        CloudServiceObject renamed = (CloudServiceObject) service.rename(photo, "holiday").blockingGet();
        assertEquals("holiday.jpg", renamed.getName());
        assertTrue(new File(drive.server.root, "holiday.jpg").isFile());

        CloudServiceObject missing = new CloudServiceObject();
        missing.setId("no-such-id");
        try {
            service.getMetadata(missing).blockingGet();
            fail("metadata of an unknown id");
        } catch (HttpException e) {
            assertEquals(404, e.code());
        }
    }

    @Test
    public void resumableUploadLandsInTheFolder() throws Exception {
        File albumDir = new File(drive.server.root, "Album");
        albumDir.mkdirs();
        CloudServiceObject album = ((CloudServiceListInFolderModel) service.listFolderPage(100, "ROOT", null).blockingGet()).getCloudObjects().get(0);
        byte[] bytes = new byte[70_000];
        new java.util.Random(9).nextBytes(bytes);
        Response<Void> session = service.startUploadSession("application/octet-stream", "up.bin", bytes.length, album).blockingGet();
        String location = session.headers().get("Location");
        GoogleDriveFileItem uploaded = (GoogleDriveFileItem) service.appendUploadChunkEx(bytes.length, "application/octet-stream", 0,
                new java.io.ByteArrayInputStream(bytes), location, count -> { }).blockingGet();
        assertEquals("up.bin", uploaded.getName());
        assertArrayEquals(bytes, Files.readAllBytes(new File(albumDir, "up.bin").toPath()));
    }

    /**
     * A session that holds the first part (as an interrupted request leaves it) tells its Range on
     * the status query, and the rest is sent from that offset: the file is whole, no byte twice or
     * lost.
     */
    @Test
    public void resumedUploadSendsTheRestFromTheSessionsOffset() throws Exception {
        byte[] bytes = new byte[70_000];
        new java.util.Random(3).nextBytes(bytes);
        String location = service.startUploadSession("application/octet-stream", "part.bin", bytes.length, null).blockingGet()
                .headers().get("Location");
        okhttp3.Request first = new okhttp3.Request.Builder().url(location).header("Authorization", "Bearer " + token)
                .header("Content-Range", "bytes 0-29999/70000")
                .put(okhttp3.RequestBody.create(java.util.Arrays.copyOf(bytes, 30_000), null)).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(first).execute()) {
            assertEquals(308, response.code());
        }

        Response<Void> status = service.recoverUploadSession(bytes.length, location).blockingGet();
        assertEquals(308, status.code());
        assertEquals("bytes=0-29999", status.headers().get("Range"));
        service.appendUploadChunkEx(bytes.length, "application/octet-stream", 30_000,
                new java.io.ByteArrayInputStream(bytes), location, count -> { }).blockingGet();
        assertArrayEquals(bytes, Files.readAllBytes(new File(drive.server.root, "part.bin").toPath()));
    }
}
