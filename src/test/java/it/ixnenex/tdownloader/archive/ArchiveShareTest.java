/*
 * A Robolectric test of the archive's share action. It makes a file with known bytes and opens its
 * bottom-sheet share item. It then reads the chooser intent the activity started, and takes the
 * inner ACTION_SEND intent from it. Through the app's ContentResolver it checks that the content
 * URI serves the same bytes, name and size.
 */
package it.ixnenex.tdownloader.archive;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import it.appideas.totaldownloader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G4 share: the file's bottom-sheet "share" sends it as a content URI that the app's provider serves. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveShareTest {

    @Test
    public void shareSendsAContentUriThatServesTheFile() throws Exception {
        byte[] content = "not really a video".getBytes("UTF-8");
        // addFile writes size zero bytes and the record; the real bytes are written over them at
        // the same length, so the record's size still matches.
        File clip = ArchiveScreen.addFile("/", "clip.mp4", content.length, 1000L);
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(content);
        }
        ArchiveScreen screen = new ArchiveScreen();
        // Startup may have started activities of its own; draining them makes the next one read
        // the chooser from the share action.
        while (shadowOf(screen.main.get()).getNextStartedActivity() != null) {
        }

        screen.menu("clip.mp4", R.string.share_item_menu);
        Intent chooser = shadowOf(screen.main.get()).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());

        // The receiving app reads the file and its name and size through the provider.
        android.content.ContentResolver resolver = screen.main.get().getContentResolver();
        try (InputStream in = resolver.openInputStream(uri)) {
            assertNotNull(in);
            // A 64-byte buffer is larger than the 18 bytes of content, so one read is expected to
            // return all of it. copyOf then trims the buffer to n.
            byte[] read = new byte[64];
            int n = in.read(read);
            assertArrayEquals(content, Arrays.copyOf(read, n));
        }
        // The provider's query must answer the OpenableColumns display name and size that
        // receiving apps read.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertNotNull(cursor);
            assertTrue(cursor.moveToFirst());
            assertEquals("clip.mp4", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(content.length, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }
}
