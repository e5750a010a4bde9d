package utils;

import app.prefs.FileNameHelper;

/**
 * Extension of a file path: the text after the last dot of the last path segment, without the dot.
 * A path with no such dot gives "", and null gives null. For example "/a/b.mp4" gives "mp4" and
 * "/a.b/c" gives "".
 */
public final class FileExtensions {
    private FileExtensions() {
    }

    public static String getExtension(String path) {
        if (path == null) {
            return null;
        }
        int index = FileNameHelper.indexOfExtension(path);
        return index == -1 ? "" : path.substring(index + 1);
    }
}
