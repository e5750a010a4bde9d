/*
 * Holds one media file's metadata read from a MediaStore row; audio rows fill only uriString and
 * leave uri null.
 */
package app.media2;

import android.net.Uri;

public final class MediaItem {

  public String title;

  public String artist;

  public String album;

  public long dateModified;

  public long duration;

  public Uri uri;

  public String uriString;

  public String mimeType;

  public long size;

  public String path;
}
