package app.media;

import android.webkit.MimeTypeMap;

import java.util.regex.Pattern;

/**
 * Utilities for mime-types
 */
public final class MimeUtils {
    /**
     * Matches only a quoted name, e.g. attachment; filename="a.pdf" gives a.pdf in group 1;
     * unquoted names do not match.
     */
    public static final Pattern ATTACHMENT_FILENAME_PATTERN = Pattern.compile("attachment;\\s*filename\\s*=\\s*\"([^\"]*)\"");

    /**
     * Suggests an extension for a file.
     * If the file name has an extension, the extension known for the
     * mime type is preferred and the file name's own extension is the
     * fallback; otherwise the extension is derived from the mime type alone.
     *
     * @param mimeType the mime-type
     * @param fileName the file name
     * @return the extension
     */
    public static String getExtension(final String mimeType, final String fileName) {
        // fileName must not be null. A trailing dot, as in "file.", counts as no extension.
        final int lastDotIndex = fileName.lastIndexOf('.');
        String extension;
        if (lastDotIndex < 0 || fileName.charAt(fileName.length() - 1) == '.') {
            // Unable to find an extension in the file name
            extension = getExtensionFromMime(mimeType, true);
        } else {
            // Try to find a matching extension for the given mime type
            extension = null;
            if (mimeType != null) {
                // The mime-derived extension below is chosen whenever the mime type is known, even
                // if it differs from the file's own.
                final String mimeTypeFromFileName = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(lastDotIndex + 1));
                if (mimeTypeFromFileName != null) {
                    mimeTypeFromFileName.equalsIgnoreCase(mimeType);
                }
                extension = getExtensionFromMime(mimeType, false);
            }
            // Reached when mimeType is null or unknown, e.g. "song.mp3" with null mime gives
            // ".mp3", dot included.
            if (extension == null) {
                // Return the same extension in the file name
                extension = fileName.substring(lastDotIndex);
            }
        }
        return extension;
    }

    /**
     * Returns the extension with a leading dot, or null when nothing matches and fallbackTxt is
     * false.
     */
    public static String getExtensionFromMime(final String mimeType, final boolean fallbackTxt) {
        String extension;
        // Try to find a matching extension for the given mime type
        if (mimeType != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (extension != null) {
                extension = "." + extension;
            }
        } else {
            extension = null;
        }
        if (extension == null) {
            // No extension found
            if (mimeType == null || !mimeType.toLowerCase().startsWith("text/")) {
                if (fallbackTxt) {
                    extension = ".bin";
                }
            } else if (mimeType.equalsIgnoreCase("text/html")) {
                extension = ".html";
            } else {
                if (fallbackTxt) {
                    extension = ".txt";
                }
            }
        }
        return extension;
    }
}
