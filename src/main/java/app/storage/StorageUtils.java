package app.storage;

import android.os.StatFs;

import it.ixnenex.downloader.InsufficientSpaceException;

/**
 * Free-space checks for download destinations.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * Throws InsufficientSpaceException when the file system holding directoryPath has fewer than
     * length bytes available. A path StatFs cannot read makes it throw IllegalArgumentException.
     */
    public static void ensureAvailableSpace(long length, String directoryPath) throws InsufficientSpaceException {
        long available = new StatFs(directoryPath).getAvailableBytes();
        if (available < length) {
            throw new InsufficientSpaceException("not enough space: needed " + length + " bytes, available " + available + " in " + directoryPath);
        }
    }
}
