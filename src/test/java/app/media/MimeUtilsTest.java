/*
 * Checks that MimeUtils.getExtension returns a dot-prefixed extension from the MIME type or else
 * from the name, and that getExtensionFromMime's boolean decides whether an unknown text type
 * falls back to ".txt" or gives null.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The file extension that a download is saved under. */
@RunWith(RobolectricTestRunner.class)
public class MimeUtilsTest {
    @Test
    public void extensionComesFromTheMimeTypeOrTheName() {
        assertEquals(".mp4", MimeUtils.getExtension("video/mp4", "clip"));
        assertEquals(".mp3", MimeUtils.getExtension(null, "song.mp3"));
        // A name ending in a bare dot falls back to ".bin".
        assertEquals(".bin", MimeUtils.getExtension(null, "file."));
    }

    @Test
    public void textTypesFallBackToHtmlOrTxt() {
        assertEquals(".html", MimeUtils.getExtensionFromMime("text/html", false));
        assertEquals(".txt", MimeUtils.getExtensionFromMime("text/x-unknown-kind", true));
        assertNull(MimeUtils.getExtensionFromMime("text/x-unknown-kind", false));
    }
}
