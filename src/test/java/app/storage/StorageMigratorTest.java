/*
 * Writes one record of each stored kind into an old Realm file through the app's own save paths: a
 * file archive entry, a playlist with a track, a cloud download, a browser download, a bookmark
 * and a history visit. It then runs StorageMigrator.migrateData into a second file. It copies that
 * file's bytes into a third folder and reads every record back from the copy. All three
 * configurations come from config, so they differ only in their folder.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.billing.ActionDispatcher;
import app.browser.HistorySaveAction;
import app.download4.DownloadEntity;
import app.media2.PlaylistRepository;
import app.transfers.RealmHelper;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;
import it.ixnenex.tdownloader.model.BookmarkEntry;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.HistoryEntry;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.model.TDownloaderDownloadItem;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data move of the storage migration: every kind of record stored in the old Realm file
 * through the app's repositories is in the new file after migrateData, read back from disk as
 * the next start reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageMigratorTest {

    /**
     * Builds a configuration under the given folder, creating the folder first so Realm can place
     * its file there. The file name and schema version 6 are the same for every folder, so a file
     * copied between folders opens under the other folder's configuration with the schema version
     * it was written with.
     */
    private static RealmConfiguration config(File directory) {
        directory.mkdirs();
        return new RealmConfiguration.Builder().directory(directory).name("realm_archive").schemaVersion(6L).build();
    }

    @Test
    public void migrateDataCopiesEveryKindOfRecordIntoTheNewRealm() throws Exception {
        File root = RuntimeEnvironment.getApplication().getFilesDir();
        RealmConfiguration from = config(new File(root, "old"));
        RealmConfiguration to = config(new File(root, "new"));
        // One helper object serves both download writes below.
        RealmHelper downloads = new RealmHelper();

        FileMetadataArchive archive = new FileMetadataArchive();
        archive.setUuidFile("archive-1");
        archive.setNameFile("song.mp3");
        archive.setPathFile("/sdcard/TDownloader/Music/song.mp3");
        // Every write below targets the old configuration; nothing is written to the new one
        // before migrateData.
        FileMetadataArchiveRepository.saveArchiveWithConfig(archive, from);
        PlayListGroupEntry playlist = PlaylistRepository.createPlaylist("Road", from);
        PlayListTrackEntry track = new PlayListTrackEntry();
        track.setId("track-1");
        track.setTitleTrack("Song");
        track.setSourceType(PlayListTrackEntry.SOURCE_TYPE_ARCHIVE);
        // The track refers to the archive entry saved just above, so two record kinds in the old
        // file point at each other when the migration runs.
        track.setFileMetadataArchive(archive);
        PlaylistRepository.addTrack(playlist.getId(), track, from);
        TDownloaderDownloadItem cloudDownload = new TDownloaderDownloadItem();
        cloudDownload.setUuid("cloud-1");
        cloudDownload.setNameFile("clip.mp4");
        // blockingGet waits for the Single, so the download is stored before the next write and
        // before the migration reads the file.
        Single.create(new ActionDispatcher(downloads, from, cloudDownload, 15)).blockingGet();
        DownloadEntity browserDownload = new DownloadEntity();
        browserDownload.uuid = "browser-1";
        browserDownload.realmSet$nameFile("page.zip");
        // The browser download is set through realmSet$nameFile and read back through
        // realmGet$nameFile, unlike the other types, which use plain setters.
        Single.create(new persistence.DownloadItemInsertOrUpdateSingle<>(downloads, from, browserDownload)).blockingGet();
        // This call stores the bookmark that the assertions later look up by URL and title.
        Single.create(new ActionDispatcher(from, "Example", "https://example.test/", 3)).blockingGet();
        HistoryEntry visit = new HistoryEntry();
        visit.setIdUrlData(HistoryEntry.createId("https://visit.test/", 2026, 12, 16));
        visit.setUrl("https://visit.test/");
        visit.setTitle("Visit");
        visit.setLastVisitedDate(new Date(1000L));
        // blockingAwait runs the history save to completion before the migration starts.
        Completable.fromRunnable(new HistorySaveAction(from, visit)).blockingAwait();

        // StorageMigrator is built with null, and migrateData is the only method called on it.
        new StorageMigrator(null).migrateData(from, to);

        // The next start reads the file: a copy of it, which no open handle can stand in for.
        RealmConfiguration restarted = config(new File(root, "restarted"));
        // Files.copy throws if the target already exists, so the restarted folder must not yet
        // hold a file of that name.
        Files.copy(new File(to.getPath()).toPath(), new File(restarted.getPath()).toPath());
        Realm realm = Realm.getInstance(restarted);
        try {
            assertEquals("/sdcard/TDownloader/Music/song.mp3",
                    realm.where(FileMetadataArchive.class).equalTo("uuidFile", "archive-1").findFirst().getPathFile());
            // The playlist is looked up by name because its id was assigned by createPlaylist in
            // the old file.
            PlayListGroupEntry copied = realm.where(PlayListGroupEntry.class).equalTo("namePlayList", "Road").findFirst();
            // Exactly one track is expected: none would mean the link list was lost, and more than
            // one would mean the track was copied twice.
            assertEquals(1, copied.getTrackEntryList().size());
            assertEquals("Song", copied.getTrackEntryList().get(0).getTitleTrack());
            assertEquals("clip.mp4", realm.where(TDownloaderDownloadItem.class).equalTo("uuid", "cloud-1").findFirst().getNameFile());
            assertEquals("page.zip", realm.where(DownloadEntity.class).equalTo("uuid", "browser-1").findFirst().realmGet$nameFile());
            assertEquals("Example", realm.where(BookmarkEntry.class).equalTo("url", "https://example.test/").findFirst().getTitle());
            assertNotNull(realm.where(HistoryEntry.class).equalTo("url", "https://visit.test/").findFirst());
        } finally {
            // Closing in finally releases the Realm instance even when an assertion fails.
            realm.close();
        }
    }
}
