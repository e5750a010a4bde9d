/*
 * Builds a playback media source for a media item when called, with mode deciding how to locate
 * the data. Mode 0 expects a LocalTrackItem and uses its stored URL and MIME type. Any other mode
 * expects an ArchiveMediaItem and plays its HLS playlist file. If the item is of the wrong type,
 * the call fails with ClassCastException.
 */
package app.media2;

import android.net.Uri;
import android.os.Handler;
import android.webkit.MimeTypeMap;

import app.ads4.PlaybackController;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import app.prefs.MediaSourceFactory;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlaylistTrackMetadataMediaStore;

import java.io.File;
import java.util.concurrent.Callable;

public final class SourceMetadataCallable implements Callable {

  public final MediaItemBase source;
  public final MediaSourceEventListener callback;
  public final Handler handler;
  public final int mode;

  public SourceMetadataCallable(MediaItemBase musicSource,
                                PlaybackController.PlaybackHandler h,
                                MediaSourceEventListener callback, int type) {
    this.mode = type;
    this.source = musicSource;
    this.handler = h;
    this.callback = callback;
  }

  @Override
  public final Object call() {
    switch (mode) {
      case 0: {
        final PlaylistTrackMetadataMediaStore localTrack =
                (PlaylistTrackMetadataMediaStore) ((LocalTrackItem) source).item;
        // The MIME type is mapped to an extension, for example audio/mpeg to mp3; an unknown type
        // gives null.
        return MediaSourceFactory.createMediaSource(Uri.parse(localTrack.getUrlFile()),
                MimeTypeMap.getSingleton().getExtensionFromMimeType(localTrack.getMimeType()),
                handler, callback);
      }
      default: {
        final FileMetadataArchive remoteTrack =
                (FileMetadataArchive) ((ArchiveMediaItem) source).item;
        final Uri file = Uri.fromFile(new File(remoteTrack.getPathToHlsFileM3U8()));
        return MediaSourceFactory.createMediaSource(file, "", handler, callback);
      }
    }
  }
}
