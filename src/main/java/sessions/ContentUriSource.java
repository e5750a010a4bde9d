/*
 * Supplies the bytes and length of an item behind an Android content URI, as an InputSource, by
 * asking the context's content resolver. The uri and context fields must be set before either
 * method is called.
 */
package sessions;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import cloud.InputSource;

import java.io.InputStream;

public final class ContentUriSource implements InputSource {
    public String uri;
    public long size;
    public Context context;

    @Override
    public final InputStream openStream() {
        // If opening fails, the exception is only printed and null is returned, so callers must
        // handle a null stream.
        InputStream inputStream = null;

        try {

            inputStream = context.getContentResolver().openInputStream(Uri.parse(uri));

        } catch (Exception e) {
            e.printStackTrace();

        }


        return inputStream;

    }

    @Override
    public final String getType() {
        // No content type is reported for content URIs; an empty string is returned.
        return "";
    }

    @Override
    public final long getSize() {
        // The size is read from the content provider once and then kept
        if (size == 0) {

            Uri selectedImageUri = Uri.parse(uri);
            Cursor cursor = context.getContentResolver().query(selectedImageUri, null, null, null, null);
            // When the query returns no row, size stays 0, so the next call queries the provider
            // again.
            if (cursor.moveToFirst()) {
                try {
                    int columnIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    size = cursor.getLong(columnIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the cursor even when reading the size column
                    // throws.
                    cursor.close();
                }
            } else {
                cursor.close();
            }

        }


        return size;
    }
}
