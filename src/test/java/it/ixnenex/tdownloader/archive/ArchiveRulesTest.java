/*
 * Exercises the archive's rules below the screen. list stores a sort order in preferences, lists
 * "/" through ArchiveRepository and returns the entry paths. The copy and rename tests run
 * FileCopyEmitter and RenameFileAction directly through Single.create and blockingGet. The last
 * test makes folders through the presenter and checks how FileUtils.getParentFolder turns absolute
 * paths into paths relative to the archive root. A listing also records files found on disk, which
 * the rename test relies on.
 */
package it.ixnenex.tdownloader.archive;

import app.prefs.FileUtils;
import app.prefs.PreferenceStore;
import io.reactivex.Single;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import repository.ArchiveRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules the local archive rests on: listing and its sort orders, unique names on copy, relative paths. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveRulesTest {

    /**
     * Writes order under the preference key user.archive.last.order.by.files, then blocks on the
     * root listing, so each call reflects the order it just set.
     */
    private static List<String> list(int order) {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication(), "tdownloader_preference")
                .put(order, "user.archive.last.order.by.files");
        Single<List<ArchiveEntry>> listing = new ArchiveRepository(FileMetadataArchiveRepository.getInstance())
                .b("/", Boolean.FALSE, null);
        List<String> names = new ArrayList<>();
        for (ArchiveEntry entry : listing.blockingGet()) {
            names.add(entry.getPath());
        }
        return names;
    }

    @Test
    public void listingKeepsKnownFilesAndSortsByTheChosenOrder() throws Exception {
        ArchiveScreen.addFile("/", "b.mp3", 10, 3000L);
        ArchiveScreen.addFile("/", "a.mp3", 30, 1000L);
        ArchiveScreen.addFile("/", "C.mp3", 20, 2000L);
        new FileOutputStream(new File(ArchiveScreen.root(), "raw.zzz")).close();

        // The three files are b, a and C, with sizes 10, 30 and 20 and times 3000, 1000 and 2000.
        // Order 1 puts "C" before "a" because upper case sorts first, and order 2 reverses that.
        // Orders 4 and 6 both give a, C, b, and order 5 gives the reverse. raw.zzz appears in none
        // of them.
        assertEquals(List.of("C.mp3", "a.mp3", "b.mp3"), list(1));
        assertEquals(List.of("b.mp3", "a.mp3", "C.mp3"), list(2));
        assertEquals(List.of("a.mp3", "C.mp3", "b.mp3"), list(4));
        assertEquals(List.of("b.mp3", "C.mp3", "a.mp3"), list(5));
        assertEquals(List.of("a.mp3", "C.mp3", "b.mp3"), list(6));

        // A file found on disk with a known type is listed and recorded; an unknown type is neither.
        File found = new File(ArchiveScreen.root(), "found.mp4");
        new FileOutputStream(found).close();
        assertTrue(list(1).contains("found.mp4"));
        FileMetadataArchive record = FileMetadataArchiveRepository.findByPath(found.getAbsolutePath());
        assertNotNull(record);
        assertTrue(record.isFromExt());
        assertEquals("/", record.getPathFolderRelativeToRoot());
        assertFalse(list(1).contains("raw.zzz"));
        assertNull(ArchiveScreen.record("raw.zzz"));
    }

    @Test
    public void copyIntoAFolderHoldingTheNameGetsTheNextFreeName() throws Exception {
        File source = ArchiveScreen.addFile("/", "clip.mp4", 40, 1000L);
        ArchiveScreen.addFile("/Videos", "clip.mp4", 5, 1000L);
        File videos = new File(ArchiveScreen.root(), "Videos");

        // The first copy finds clip.mp4 already in Videos and gets clip[1].mp4. The second finds
        // that name taken too and gets clip[2].mp4, with the index placed before the extension.
        for (String expected : new String[]{"clip[1].mp4", "clip[2].mp4"}) {
            MediaFileItem item = new MediaFileItem();
            item.id = 2;
            item.model = FileMetadataArchiveRepository.findByPath(source.getAbsolutePath());
            // blockingGet waits for the copy and its record before the size and record checks read
            // them.
            assertTrue(Single.create(new FileCopyEmitter(new ArchiveFolderPresenter(), item, "/Videos", null)).blockingGet());
            File copy = new File(videos, expected);
            assertEquals(40, copy.length());
            FileMetadataArchive record = FileMetadataArchiveRepository.findByPath(copy.getAbsolutePath());
            assertEquals(expected, record.getNameFile());
            assertEquals("/Videos", record.getPathFolderRelativeToRoot());
        }
        // The file already in Videos keeps its 5 bytes, so neither copy overwrote it.
        assertEquals(5, new File(videos, "clip.mp4").length());
    }

    @Test
    public void renameMovesOnDiskOnlyFilesFoundThere() throws Exception {
        File downloaded = ArchiveScreen.addFile("/", "clip.mp4", 10, 1000L);
        File found = new File(ArchiveScreen.root(), "found.mp4");
        new FileOutputStream(found).close();
        // Listing once records found.mp4, so findByPath below returns a record for both files.
        list(1);
        ArchiveFolderPresenter presenter = new ArchiveFolderPresenter();
        // The presenter is built by hand, so its repository is set here before RenameFileAction
        // uses it.
        presenter.archiveRepository = FileMetadataArchiveRepository.getInstance();

        for (File file : new File[]{downloaded, found}) {
            MediaFileItem item = new MediaFileItem();
            item.id = 2;
            item.model = FileMetadataArchiveRepository.findByPath(file.getAbsolutePath());
            // Each new name is "new-" plus the first letter, giving new-c and new-f; the extension
            // is kept, as the lookups of new-c.mp4 and new-f.mp4 show. Only the first three
            // characters of the returned path are checked.
            assertEquals("new", Single.create(new RenameFileAction(presenter, item, "new-" + file.getName().charAt(0))).blockingGet().path.substring(0, 3));
        }
        // A downloaded file keeps its file and shows the new name; a found one is renamed on disk.
        assertTrue(downloaded.exists());
        assertEquals(downloaded.getAbsolutePath(), ArchiveScreen.record("new-c.mp4").getPathFile());
        assertFalse(found.exists());
        assertTrue(new File(ArchiveScreen.root(), "new-f.mp4").exists());
        assertNotNull(ArchiveScreen.record("new-f.mp4"));
    }

    @Test
    public void foldersAreMadeUnderTheArchiveRootAndNamedRelativeToIt() throws Exception {
        ArchiveScreen.root().mkdirs();
        ArchiveFolderPresenter presenter = new ArchiveFolderPresenter();
        // The parent is passed as "/" first and as "Music" with no slash second; both resolve
        // under the archive root and make Music/Rock.
        presenter.createFolder("/", "Music", null);
        presenter.createFolder("Music", "Rock", null);
        File rock = new File(ArchiveScreen.root(), "Music/Rock");
        assertTrue(rock.isDirectory());

        // A file directly in the root gives "/", and one two levels down gives "/Music/Rock".
        assertEquals("/", FileUtils.getParentFolder(new File(ArchiveScreen.root(), "x.mp3").getAbsolutePath()));
        assertEquals("/Music/Rock", FileUtils.getParentFolder(new File(rock, "x.mp3").getAbsolutePath()));
        // A root elsewhere is found by its TDownloader folder.
        assertEquals("/Music", FileUtils.getParentFolder("/mnt/other/TDownloader/Music/x.mp3"));
    }
}
