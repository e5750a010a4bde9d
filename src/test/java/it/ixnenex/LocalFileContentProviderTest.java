/*
 * Tests the provider that serves archived files through content URIs, using only the application's
 * ContentResolver. The helper archived writes a three-byte file, records it in the archive
 * repository under the uuid "uuid-" plus its name, and gets the provider's URI for that uuid; each
 * test then asks that URI for a type or rows.
 */
package it.ixnenex;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import app.prefs.AppUtils;
import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules of the provider that shares archived files (G4): type by name, known uuids only, asked columns only. */
@RunWith(RobolectricTestRunner.class)
public class LocalFileContentProviderTest {

    private static Uri archived(String name, String extension) throws Exception {
        File dir = new File(AppUtils.getDownloadDirectory());
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        String uuid = "uuid-" + name;
        // The stored size 3 matches the bytes written, and the size query reads it back; the
        // extension is stored apart from the name so the two can disagree.
        assertTrue(FileMetadataArchiveRepository.insertArchive(name, file.getAbsolutePath(), null, uuid, 3, "/", 1000L, extension, false, null));
        FileMetadataArchive record = new FileMetadataArchive();
        record.setUuidFile(uuid);
        return LocalFileContentProvider.archiveUri(record);
    }

    @Test
    public void typeComesFromTheNameThenTheStoredExtension() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // shot.png is stored as jpg yet gives image/png, so the name's suffix wins; noname has no
        // suffix, so the stored jpg decides.
        assertEquals("image/png", resolver.getType(archived("shot.png", "jpg")));
        assertEquals("image/jpeg", resolver.getType(archived("noname", "jpg")));
        assertEquals("application/octet-stream", resolver.getType(archived("data.zzqq", "zzqq")));
    }

    @Test
    public void onlyKnownFilesAndAskedColumnsAreAnswered() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = archived("clip.mp4", "mp4");
        // title is not an OpenableColumns column, and only SIZE comes back.
        try (Cursor cursor = resolver.query(uri, new String[] {OpenableColumns.SIZE, "title"}, null, null, null)) {
            assertArrayEquals(new String[] {OpenableColumns.SIZE}, cursor.getColumnNames());
            assertTrue(cursor.moveToFirst());
            assertEquals(3, cursor.getLong(0));
        }
        // Replacing the path drops the uuid, and adding a segment leaves extra path; neither gets
        // a cursor.
        Uri unknown = uri.buildUpon().path("nobody").build();
        assertNull(resolver.query(unknown, null, null, null, null));
        assertNull(resolver.query(uri.buildUpon().appendPath("more").build(), null, null, null, null));
    }
}
