package cloud;

import java.io.InputStream;

/**
 * Where an upload reads its bytes from: a file path or a content URI.
 */
public interface InputSource {
    /**
     * A new stream from the first byte, or null when the source cannot be opened.
     */
    InputStream openStream();

    /**
     * MIME type of the content, or "" when unknown.
     */
    String getType();

    /**
     * Length in bytes.
     */
    long getSize();

    /**
     * Checks the source before its upload is stored. Sources that need no check keep this one,
     * which accepts them as they are.
     */
    default void prepare() {
    }
}
