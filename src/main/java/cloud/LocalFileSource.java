package cloud;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Upload source backed by a file path.
 */
public final class LocalFileSource implements InputSource {
    public final String path;

    public LocalFileSource(String path) {
        this.path = path;
    }

    /**
     * Returns null if the file cannot be opened; the exception is only printed.
     */
    @Override
    public final InputStream openStream() {
        try {
            return new FileInputStream(path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Taken from the file extension; application/octet-stream when the extension is unknown.
     */
    @Override
    public final String getType() {
        String extension = MimeTypeMap.getFileExtensionFromUrl(new File(path).getName());
        String type = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase()) : null;
        return type != null ? type : "application/octet-stream";
    }

    /**
     * 0 when the file does not exist.
     */
    @Override
    public final long getSize() {
        return new File(path).length();
    }

    /**
     * A missing or unreadable file is refused before its upload is stored.
     */
    @Override
    public final void prepare() {
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            throw new IllegalStateException("upload source not readable: " + path);
        }
    }
}
