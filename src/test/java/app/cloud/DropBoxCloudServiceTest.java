/*
 * Exercises DropBoxCloudService against a DropboxServer that serves the files under its root
 * folder. Each test writes files there, calls the service, and checks the mapped objects, the
 * requests the server logged and the files on disk. signedIn starts the server once, points the
 * app at it, and empties its root. It also resets pageSize to 500 and builds a fresh service
 * carrying the server's access token. Tests that need several pages lower pageSize after setup.
 */
package app.cloud;

import app.consent.ErrorLogger;
import app.download.DropboxDownloadTask;
import app.download2.FileDestination;
import cloud.AbstractCloudService;
import cloud.CloudEndpoints;
import cloudapi.CloudSession;
import cloudserver.DropboxServer;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.cloudmanagercore.model.dropbox.Entry;
import it.ixnenex.cloudmanagercore.model.dropbox.UploadSessionStartArg;
import it.ixnenex.tdownloader.archive.DropboxCloudScreen;
import rx.source.CloudServiceConfig;
import sessions.CloudServiceManager;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import okhttp3.RequestBody;

import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The Dropbox service's mapping of listings and searches, its paging by cursor, and its errors. */
@RunWith(RobolectricTestRunner.class)
public class DropBoxCloudServiceTest {
    /** The app's statics (its context among them) outlive a test, so the tests share one stand-in. */
    private static DropboxServer server;
    /**
     * Rebuilt before each test. The cast requires configuration type 1 to create a
     * DropBoxCloudService.
     */
    private DropBoxCloudService service;

    @Before
    public void signedIn() throws IOException {
        if (server == null) {
            server = DropboxCloudScreen.startServer();
        }
        DropboxCloudScreen.pointAt(server);
        // Sorting the walk in reverse puts children before their parents, so each folder is empty
        // by the time it is deleted. The root itself is kept.
        for (File item : server.root.listFiles()) {
            Files.walk(item.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
        // Reset here because some tests lower it.
        server.pageSize = 500;
        CloudServiceConfig config = CloudServiceConfig.forType(1);
        // The session carries only the access token, with no refresh token or refresh handler.
        config.session = new CloudSession(DropboxCloudScreen.tokens(server).getService_access_token(), null, null);
        service = (DropBoxCloudService) config.createService();
    }

    /**
     * Writes size zero bytes at a path under the server root, creating missing folders first.
     */
    private void file(String path, int size) throws IOException {
        File file = new File(server.root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /**
     * Collects each object's path in the order the page lists it.
     */
    private static List<String> names(CloudServiceListInFolderModel page) {
        List<String> names = new ArrayList<>();
        for (CloudServiceObject item : page.getCloudObjects()) {
            names.add(item.getPath());
        }
        return names;
    }

    @Test
    public void listingPagesByCursorIntoFoldersAndFiles() throws Exception {
        // The root holds four entries (Docs, a.mp3, b.tar.gz and README), because inner.txt sits
        // inside Docs. With pageSize 2 they fill two pages.
        file("Docs/inner.txt", 1);
        file("a.mp3", 10);
        file("b.tar.gz", 20);
        file("README", 30);
        server.pageSize = 2;

        CloudServiceListInFolderModel first = (CloudServiceListInFolderModel) service.listFolderWithOptions("",
                AbstractCloudService.SortField.NAME, AbstractCloudService.SortOrder.ASC, null).blockingGet();
        assertTrue(first.isHasMore());
        assertEquals(List.of("/a.mp3", "/b.tar.gz"), names(first));
        CloudServiceObject mp3 = first.getCloudObjects().get(0);
        assertEquals(ErrorLogger.TYPE_FILE, mp3.getType());
        assertEquals(10, mp3.getSize());
        assertEquals("mp3", mp3.getMimeType());
        // The type is the text after the last dot: b.tar.gz gives gz and a.mp3 gives mp3. README,
        // which has no dot, gives null below.
        assertEquals("gz", first.getCloudObjects().get(1).getMimeType());

        // The second page is fetched with the cursor from the first; the server logs list_folder
        // followed by list_folder/continue.
        CloudServiceListInFolderModel last = (CloudServiceListInFolderModel) service.listFolderPage(2, "", first.getDataForContinue()).blockingGet();
        assertFalse(last.isHasMore());
        assertEquals(List.of("/Docs", "/README"), names(last));
        assertEquals(ErrorLogger.TYPE_FOLDER, last.getCloudObjects().get(0).getType());
        assertEquals(null, last.getCloudObjects().get(1).getMimeType());
        assertEquals(List.of("POST /2/files/list_folder", "POST /2/files/list_folder/continue"),
                server.requests.subList(server.requests.size() - 2, server.requests.size()));
    }

    @Test
    public void searchInRootKeepsRootMatchesOnlyWhileSearchInFolderAndSearchAllKeepAll() throws Exception {
        file("report.pdf", 5);
        file("Work/report-2.pdf", 6);
        file("Work/notes.txt", 7);

        // REPORT matches report.pdf, so the match ignores case. A null folder means the root, and
        // there only the root's own match is kept, dropping /Work/report-2.pdf.
        CloudServiceListInFolderModel root = (CloudServiceListInFolderModel) service.searchInFolder(null, "REPORT").blockingGet();
        assertEquals(List.of("/report.pdf"), names(root));
        assertEquals("pdf", root.getCloudObjects().get(0).getMimeType());

        CloudServiceObject work = new CloudServiceObject();
        work.setPath("/Work");
        assertEquals(List.of("/Work/report-2.pdf"), names((CloudServiceListInFolderModel) service.searchInFolder(work, "report").blockingGet()));
        CloudServiceListInFolderModel all = (CloudServiceListInFolderModel) service.searchAll("report").blockingGet();
        // A search over everything keeps matches from every folder, on a single page.
        assertEquals(List.of("/report.pdf", "/Work/report-2.pdf"), names(all));
        assertFalse(all.isHasMore());
    }

    @Test
    public void resolvePathLooksThroughEveryPageBeforeCreatingAFolder() throws Exception {
        // Five files plus zeta make six root entries, which at pageSize 2 take three pages. So
        // finding zeta can take more than the first page.
        for (int i = 0; i < 5; i++) {
            file("f" + i + ".txt", 1);
        }
        new File(server.root, "zeta").mkdirs();
        server.pageSize = 2;

        // The two entries are the existing /zeta and the newly created /zeta/new. The created
        // entry's name carries the full relative path, zeta/new.
        List<AbstractCloudService.FolderEntry> entries = service.resolvePath(null, "zeta/new").toList().blockingGet();

        assertEquals(2, entries.size());
        AbstractCloudService.FolderEntry zeta = entries.get(0);
        AbstractCloudService.FolderEntry created = entries.get(1);
        assertEquals("/zeta", zeta.folder.getPath());
        assertEquals("zeta/new", created.name);
        assertEquals("/zeta/new", created.folder.getPath());
        assertTrue(new File(server.root, "zeta/new").isDirectory());
        // No zeta (1) folder exists, so zeta was found rather than created a second time.
        assertFalse(new File(server.root, "zeta (1)").exists());
    }

    @Test
    public void shareLinkOfAnItemSharedBeforeIsItsExistingLink() throws Exception {
        file("clip.mp4", 4);
        CloudServiceObject clip = new CloudServiceObject();
        clip.setPath("/clip.mp4");

        // The test asks twice for a link to the same item. The last two logged requests are a
        // create followed by a list of existing links.
        String link = ((CloudServiceObject) service.createShareLink(clip).blockingGet()).getUrlWebFile();
        CloudServiceObject again = (CloudServiceObject) service.createShareLink(clip).blockingGet();

        assertNotNull(link);
        assertEquals(link, again.getUrlWebFile());
        assertEquals("/clip.mp4", again.getPath());
        assertEquals("mp4", again.getMimeType());
        assertEquals(List.of("POST /2/sharing/create_shared_link_with_settings", "POST /2/sharing/list_shared_links"),
                server.requests.subList(server.requests.size() - 2, server.requests.size()));
    }

    @Test
    public void refusedRefreshEndsTheCallWithItsUnauthorizedAnswer() throws Exception {
        CloudServiceConfig config = CloudServiceConfig.forType(1);
        // Unknown access and refresh tokens are paired with the refresh handler the app uses.
        config.session = new CloudSession("unknown-token", "unknown-refresh-token",
                CloudServiceManager.getInstance(RuntimeEnvironment.getApplication()).typeOneRefreshHandler);
        AbstractCloudService unknown = config.createService();
        // Counting the requests first isolates the ones this call makes.
        int before = server.requests.size();
        try {
            unknown.getSpaceInfo().blockingGet();
            fail("space of an unknown token");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
        // The call makes one space request and one token request, with no further attempt, and the
        // session keeps its old access token.
        assertEquals(List.of("POST /2/users/get_space_usage", "POST /oauth2/token"), server.requests.subList(before, server.requests.size()));
        assertEquals("unknown-token", config.session.accessToken);
    }

    @Test
    public void uploadSessionAppendsFromItsOffsetAndCommitsTheFile() throws Exception {
        // A fixed seed keeps the 20000 bytes the same on every run.
        byte[] data = new byte[20000];
        new java.util.Random(7).nextBytes(data);
        // The existing Music/clip.bin makes the committed upload land as clip (1).bin.
        file("Music/clip.bin", 1);
        CloudServiceObject music = new CloudServiceObject();
        music.setPath("/Music");
        UploadSessionStartArg start = new UploadSessionStartArg();
        // The session starts with the first 3000 bytes.
        String session = service.client.startNewSessionUploadFileTask(new Gson().toJson(start),
                CloudEndpoints.dropboxContent() + "files/upload_session/start",
                RequestBody.create(java.util.Arrays.copyOf(data, 3000))).blockingGet().getSession_id();
        List<Long> sent = new ArrayList<>();

        // uploadFileChunked starts at offset 3000 and appends the rest, returning 20000 − 3000 =
        // 17000.
        Object appended = service.uploadFileChunked(new ByteArrayInputStream(data), 3000, session, n -> sent.add((Long) n)).blockingGet();
        // The commit is given the full length of 20000, and the stored file must match all of data
        // byte for byte.
        Entry uploaded = (Entry) service.uploadFile(new ByteArrayInputStream(data), data.length, session,
                music, "clip.bin", n -> sent.add((Long) n)).blockingGet();

        assertEquals(17000L, appended);
        assertEquals("/Music/clip (1).bin", uploaded.getPathDisplay());
        assertEquals(data.length, uploaded.getSize());
        assertTrue(java.util.Arrays.equals(data, Files.readAllBytes(new File(server.root, "Music/clip (1).bin").toPath())));
    }

    @Test
    public void downloadOfAPathWithAccentsSavesTheWholeFile() throws Exception {
        byte[] data = new byte[5000];
        new java.util.Random(11).nextBytes(data);
        // The accented folder and file name exercise path encoding on the download request.
        File song = new File(server.root, "Música/canción.mp3");
        song.getParentFile().mkdirs();
        Files.write(song.toPath(), data);
        CloudServiceObject item = new CloudServiceObject();
        item.setPath("/Música/canción.mp3");
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "canción.mp3");
        target.delete();
        // Registers file-system stats of 1000 total, free and available blocks for the target's
        // folder.
        ShadowStatFs.registerStats(target.getParentFile(), 1000, 1000, 1000);
        DropboxDownloadTask task = new DropboxDownloadTask(service);
        task.serviceObject = item;
        // One connection with range requests allowed.
        task.parallelism = 1;
        task.rangeSupported = true;
        task.destination = new FileDestination(target, "");

        task.resume();
        long deadline = System.currentTimeMillis() + 20_000;
        // Polls every 50 ms until the task reaches state 5, 2 or 6, or 20 seconds pass. Only state
        // 5 is accepted below.
        while (task.state != 5 && task.state != 2 && task.state != 6 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }

        assertEquals(5, task.state);
        assertTrue(java.util.Arrays.equals(data, Files.readAllBytes(target.toPath())));
    }

    @Test
    public void unknownPathFailsWithTheLookupConflict() {
        // No file exists at this path on the server.
        CloudServiceObject gone = new CloudServiceObject();
        gone.setPath("/gone.txt");
        try {
            service.getMetadata(gone).blockingGet();
            fail("metadata of an unknown path");
        } catch (HttpException e) {
            // The lookup fails with a 409 that carries an error body.
            assertEquals(409, e.code());
            assertNotNull(e.response().errorBody());
        }
    }
}
