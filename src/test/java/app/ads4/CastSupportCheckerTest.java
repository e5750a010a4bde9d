package app.ads4;

import it.ixnenex.tdownloader.archive.MediaFileItem;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * I7: which archived files can go to a cast device (the archive opens only those in the app):
 * media files and streamable types, but not FLAC or QuickTime, nor a file with no extension to
 * tell.
 */
@RunWith(RobolectricTestRunner.class)
public class CastSupportCheckerTest {

    private static MediaFileItem file(String name, String mimeType) {
        FileMetadataArchive metadata = new FileMetadataArchive();
        metadata.setNameFile(name);
        metadata.setMimeTypeFile(mimeType);
        MediaFileItem item = new MediaFileItem();
        item.name = name;
        item.model = metadata;
        return item;
    }

    @Test
    public void castsMediaButNotFlacQuickTimeOrUnknownFiles() {
        CastSupportChecker checker = CastSupportChecker.getInstance();
        assertTrue(checker.canPlayOnCast(file("song.mp3", "audio/mpeg"), null));
        assertTrue(checker.canPlayOnCast(file("live.ts", "video/mp2t"), null));
        assertFalse(checker.canPlayOnCast(file("song.flac", "audio/flac"), null));
        assertFalse(checker.canPlayOnCast(file("clip.mov", "video/quicktime"), null));
        assertFalse(checker.canPlayOnCast(file("notes.pdf", "application/pdf"), null));
        assertFalse(checker.canPlayOnCast(file("noname", null), null));
    }
}
