/*
 * Turns the current row of a MediaStore cursor into a FileItemState wrapping a MediaItem and
 * pushes it to an Rx emitter, with one method for video rows and one for audio rows. Callers must
 * move the cursor to a row before each call, and each call reads that one row and emits exactly
 * once. The constructor captures the application's ContentResolver.
 */
package app.media2;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.provider.MediaStore;

import app.prefs.FileNameHelper;
import it.ixnenex.tdownloader.TDownloadedApplication;
import io.reactivex.ObservableEmitter;

public final class MediaQueryLoader {

  public final ContentResolver contentResolver;

  public MediaQueryLoader() {
    this.contentResolver =
        TDownloadedApplication.getInstance().getApplicationContext().getContentResolver();
  }

  /**
   * Reads the video columns of the current row. The content URI is built from EXTERNAL_CONTENT_URI
   * plus the row's _ID, so an _ID of 42 gives that base URI ending in /42.
   */
  public static void emitVideo(ObservableEmitter emitter, Cursor cursor) {
    FileItemState media = new FileItemState();
    media.progress = 3;
    MediaItem fileItem = new MediaItem();
    fileItem.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
    fileItem.artist = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.ARTIST));
    fileItem.album = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.ALBUM));
    fileItem.dateModified =
        cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
    fileItem.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
    fileItem.uri = ContentUris.withAppendedId(
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID))
    );
    fileItem.uriString = fileItem.uri.toString();
    fileItem.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
    fileItem.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
    // Only the DATA column is looked up with getColumnIndexOrThrow, so a projection that lacks it
    // fails here with IllegalArgumentException; path stores what FileNameHelper.getName returns
    // for that value.
    fileItem.path =
        FileNameHelper.getName(cursor.getString(cursor.getColumnIndexOrThrow(
            MediaStore.Video.Media.DATA)));
    // The state's label mirrors the title, and the MediaItem travels in its callback field to
    // whoever consumes the emission.
    media.label = fileItem.title;
    media.callback = fileItem;
    emitter.onNext(media);
  }

  public static void emitAudio(ObservableEmitter emitter, Cursor cursor) {
    FileItemState media = new FileItemState();
    media.progress = 3;
    MediaItem fileItem = new MediaItem();
    fileItem.title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
    fileItem.artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
    fileItem.album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
    fileItem.dateModified =
        cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));
    fileItem.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
    // Unlike the video variant, only the string form of the audio content URI is kept, so uri
    // stays null on audio items.
    fileItem.uriString = ContentUris.withAppendedId(
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID))
    ).toString(); // Direct conversion to String.
    fileItem.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE));
    fileItem.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
    fileItem.path =
        FileNameHelper.getName(cursor.getString(cursor.getColumnIndexOrThrow(
            MediaStore.Audio.Media.DATA)));
    media.label = fileItem.title;
    media.callback = fileItem;
    emitter.onNext(media);
  }
}
