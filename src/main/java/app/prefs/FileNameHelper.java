package app.prefs;

import java.io.File;

/**
 * Static helpers that accept both '/' and '\\' as separators on every platform.
 */
public final class FileNameHelper {


    public static  final int ZERO = 0;
     private static final String EXTENSION_SEPARATOR_STR = Character.toString('.');
    /**
     * Unix separator character.
     */
     private static final char UNIX_SEPARATOR = '/';

    /**
     * Windows separator character.
     */
     private static final char WINDOWS_SEPARATOR = '\\';

    /**
     * Separator character of the running system.
     */
     private static final char SYSTEM_SEPARATOR = File.separatorChar;

    /**
     * Returns the extension of the filename (the text after the last dot),
     * or the empty string if there is none.
     *
     * @param filename the filename to query, null returns null
     * @return the extension without the dot
     */
    public static String getName(String filename) {
        if (filename == null) {
            return null;
        }
        // The dot must lie after the last separator; "a.b/c" gives -1, hence "".
        int index = indexOfExtension(filename);
        if (index == -1) {
            return "";
        } else {
            // "a.tar.gz": the last dot is at 5, so substring(6) gives "gz". A trailing dot gives
            // "".
            return filename.substring(index + (EXTENSION_SEPARATOR_STR.length()));
        }
    }

    /**
     * Returns the file name without directories and without the extension.
     * <p>
     * The part after the last forward or backslash is taken and the text
     * after its last dot is removed.
     * <pre>
     * foo.txt      --> foo
     * a\b\c.jpg    --> c
     * a/b/c.d.e    --> c.d
     * </pre>
     *
     * @param filename the filename to query, null returns null
     * @return the name of the file without the extension
     * @throws Exception if the name has no extension
     */
    public static String getBaseName(String filename) throws Exception {
        if (filename == null) {
            return null;
        }
        // With no separator this is -1, so substring(0) keeps the whole string.
        int index = indexOfLastSeparator(filename);
        String nameExt = filename.substring(index+1);
        // check that exists extension
        if(!hasExtension(nameExt)){
            throw new Exception("name with no extension");
        }
        int endIndex = nameExt.lastIndexOf(".");
        String bn = nameExt.substring(0, endIndex);
        return bn;
    }

    /**
     * Checks if the filename has an extension, that is a dot after its first character.
     *
     * @param filename the filename to query, null returns false
     * @return true if the filename has an extension
     */
    public static boolean hasExtension(String filename) {
        if (filename == null) {
            return false;
        }
        int extensionPos = filename.lastIndexOf('.');
        // A dot at index 0 is ignored, so ".cfg" is false.
        return extensionPos > ZERO;
    }

    /**
     * Returns the index of the last extension separator character, which is a dot.
     * <p>
     * This method also checks that there is no directory separator after the last dot.
     * To do this it uses {@link #indexOfLastSeparator(String)} which will
     * handle a file in either Unix or Windows format.
     * <pre>
     * a.txt     --> 1
     * a/b/c     --> -1
     * a.b/c     --> -1
     * </pre>
     *
     * @param filename the filename to find the extension separator in, null returns -1
     * @return the index of the last dot, or -1 if there
     * is no such character
     */
    public static int indexOfExtension(String filename) {
        if (filename == null) {
            return -1;
        }
        int extensionPos = filename.lastIndexOf('.');
        int lastSeparator = indexOfLastSeparator(filename);
        // "a.b/c": the dot is at 1 and the separator at 3, so the result is -1.
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }

    /**
     * Returns the index of the last directory separator character.
     * <p>
     * This method will handle a file in either Unix or Windows format.
     * The position of the last forward or backslash is returned.
     *
     * @param filename the filename to find the last path separator in, null returns -1
     * @return the index of the last separator character, or -1 if there
     * is no such character
     */
    public static int indexOfLastSeparator(String filename) {
        if (filename == null) {
            return -1;
        }
        int lastUnixPos = filename.lastIndexOf(UNIX_SEPARATOR);
        int lastWindowsPos = filename.lastIndexOf(WINDOWS_SEPARATOR);
        // Mixed separators: "a\\b/c" gives 3, the later of the two.
        return Math.max(lastUnixPos, lastWindowsPos);
    }
}
