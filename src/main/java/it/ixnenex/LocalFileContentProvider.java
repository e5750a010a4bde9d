/*
 * Lets other apps read downloaded files through content URIs under this app's file provider
 * authority, each with a single path segment holding the archive UUID. Every request resolves its
 * URI to an archive record through findArchive and the repository set up in onCreate. It then
 * answers with a MIME type guessed from the file name, a file descriptor for the stored path, or a
 * one-row cursor of name and size. Insert, update and delete throw UnsupportedOperationException.
 */
package it.ixnenex;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.support.v4.media.c_2;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import timber.log.Timber;

import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The local FileContentProvider which generates and returns urls used to share local
 * downloaded files to other applications
 */

public class LocalFileContentProvider extends ContentProvider {

  static {
    new Uri.Builder()
      .scheme("content")
      .authority("it.ixnenex.totaldownloader.fileprovider").build();

    new Uri.Builder()
      .scheme("content")
      .authority("it.ixnenex.totaldownloader.fileprovider")
      .encodedPath("*").build();
  }

  /**
   * Builds the one-segment URI shape that findArchive accepts, with the archive UUID as the only
   * path segment.
   */
  public static Uri archiveUri(FileMetadataArchive archive) {
    return new Uri.Builder()
      .scheme("content")
      .authority("it.ixnenex.totaldownloader.fileprovider")
      .appendEncodedPath(String.valueOf(archive.getUuidFile()))
      .build();
  }

  public FileMetadataArchiveRepository archives;

  /**
   * Default columns for query when the caller passes a null projection: display name, then size.
   */
  public static final String[] projection = new String[]{
    OpenableColumns.DISPLAY_NAME,
    OpenableColumns.SIZE
  };

  public static final ExecutorService executor = Executors.newCachedThreadPool();

  /**
   * Maps file mode strings to ParcelFileDescriptor flags. "w" and "wt" both create and truncate,
   * "wa" appends, and "rw" creates without truncating. Any other string, null included, throws
   * IllegalArgumentException.
   */
  public static int parseMode(String mode) {
    int modeBits;

    if (("r").equals(mode))
      modeBits = ParcelFileDescriptor.MODE_READ_ONLY;
    else if (("w").equals(mode) || ("wt").equals(mode))
      modeBits = ParcelFileDescriptor.MODE_WRITE_ONLY
        | ParcelFileDescriptor.MODE_CREATE
        | ParcelFileDescriptor.MODE_TRUNCATE;
    else if (("wa").equals(mode))
      modeBits = ParcelFileDescriptor.MODE_WRITE_ONLY
        | ParcelFileDescriptor.MODE_CREATE
        | ParcelFileDescriptor.MODE_APPEND;
    else if (("rw").equals(mode))
      modeBits = ParcelFileDescriptor.MODE_READ_WRITE
        | ParcelFileDescriptor.MODE_CREATE;
    else if (("rwt").equals(mode))
      modeBits = ParcelFileDescriptor.MODE_READ_WRITE
        | ParcelFileDescriptor.MODE_CREATE
        | ParcelFileDescriptor.MODE_TRUNCATE;
    else {
      throw new IllegalArgumentException(c_2.i("Invalid mode: ", mode));
    }

    return modeBits;
  }

  /**
   * Only URIs with exactly one path segment are looked up, and that segment is used as the UUID;
   * any other shape gives null.
   */
  public FileMetadataArchive findArchive(Uri uri) {

    if (uri.getPathSegments().size() != 1)
      return null;

    String uuid;
    try {
      uuid = uri.getPathSegments().get(0);
    } catch (NumberFormatException ignored) {
      return null;
    }

    archives.findByUuid(uuid);

    return archives.findByUuid(uuid);
  }

  @Override
  public boolean onCreate() {
    // The repository is only assigned here, so every lookup relies on onCreate having run first.
    archives = FileMetadataArchiveRepository.getInstance();

    return true;
  }

  @Override
  public int delete(@NonNull Uri uri,
                    @Nullable String selection,
                    @Nullable String[] selectionArgs) {
    throw new UnsupportedOperationException("No external delete");
  }

  @Override
  public @Nullable String getType(@NonNull Uri uri) {

    FileMetadataArchive archive = findArchive(uri);
    if (archive == null)
      return null;

    new File(archive.getPathFile());

    // The MIME type comes from the text after the last dot of the file name. For example,
    // "clip.mp4" gives "mp4", which maps to "video/mp4". The stored extension is tried only when
    // the name has no dot at all. A name with an unmapped suffix falls through to the octet-stream
    // default.
    String filename = archive.getNameFile();
    int index = filename.lastIndexOf('.');

    if (index >= 0) {
      index = filename.lastIndexOf('.');

      String extension = filename.substring(index + 1);
      String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

      if (mime != null)
        return mime;
    } else {
      String extension = archive.getExtensionFile();

      String mime = MimeTypeMap.getSingleton()
        .getMimeTypeFromExtension(extension);

      if (mime != null)
        return mime;
    }

    return "application/octet-stream";
  }

  @Override
  public @Nullable Uri insert(
    @NonNull Uri uri,
    @Nullable ContentValues contentValues) {
    throw new UnsupportedOperationException("No external insert");
  }

  @Nullable
  @Override
  public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode)
    throws FileNotFoundException {

    ParcelFileDescriptor fileDescriptor;
    FileMetadataArchive fileMetadataArchive = findArchive(uri);
    if (fileMetadataArchive == null)
      throw new FileNotFoundException("No archive for uri " + uri);

    try {
      // An unknown mode string makes parseMode throw IllegalArgumentException to the caller. If
      // the path cannot be opened, null is returned after the stack trace is printed.
      fileDescriptor = ParcelFileDescriptor.open(new File(fileMetadataArchive.getPathFile()), parseMode(mode));
    } catch (FileNotFoundException fnfe) {
      fileDescriptor = null;
      fnfe.printStackTrace();
    }

    return fileDescriptor;
  }

  @Nullable
  @Override
  public Cursor query(@NonNull Uri uri,
                      @Nullable String[] projection,
                      @Nullable String selection,
                      @Nullable String[] selectionArgs,
                      @Nullable String sortOrder) {

    FileMetadataArchive archive = findArchive(uri);
    if (archive == null) {
      Timber.d("query filemetadata not found for uri " + uri);
      return null;
    }

    if (projection == null) {
      projection = LocalFileContentProvider.projection;
    }

    String[] availableColumns = new String[projection.length];
    Object[] availableResults = new Object[projection.length];
    int resultIndex = 0;
    // Unknown columns are dropped, and resultIndex counts the kept ones. For example, ["_size",
    // "foo", "_display_name"] yields the columns _size and _display_name, in that order.
    for (String column : projection) {
      if (OpenableColumns.DISPLAY_NAME.equals(column)) {
        availableColumns[resultIndex] = OpenableColumns.DISPLAY_NAME;
        availableResults[resultIndex++] = archive.getNameFile();
      } else if (OpenableColumns.SIZE.equals(column)) {
        availableColumns[resultIndex] = OpenableColumns.SIZE;
        availableResults[resultIndex++] = archive.getSizeFile();
      }
    }

    // The arrays are trimmed to the matched columns. A projection with no known columns yields a
    // cursor with zero columns and one empty row.
    String[] finalColumns = new String[resultIndex];
    System.arraycopy(availableColumns, 0, finalColumns, 0, resultIndex);

    Object[] finalValues = new Object[resultIndex];
    System.arraycopy(availableResults, 0, finalValues, 0, resultIndex);

    MatrixCursor cursor = new MatrixCursor(finalColumns, 1);
    cursor.addRow(finalValues);

    return cursor;
  }

  @Override
  public int update(@NonNull Uri uri,
                    @Nullable ContentValues contentValues,
                    @Nullable String selection,
                    @Nullable String[] selectionArgs) {
    throw new UnsupportedOperationException("No external update");
  }

}
