/*
 * Builds a playback media source for an ArchiveFileSource on demand: call() turns the record's
 * stored path into a file URI and passes it, with the file extension and the handler and listener
 * given at construction, to MediaSourceFactory.
 */
package app.media2;

import android.net.Uri;
import android.os.Handler;

import app.ads4.PlaybackController;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import app.prefs.MediaSourceFactory;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.io.File;
import java.util.concurrent.Callable;

public final class ArchiveMetadataCallable implements Callable {

  public final ArchiveFileSource source;
  public final MediaSourceEventListener callback;
  public final Handler handler;

  public ArchiveMetadataCallable(ArchiveFileSource musicSource,
                                 PlaybackController.PlaybackHandler handler,
                                 MediaSourceEventListener callback) {
    this.source = musicSource;
    this.handler = handler;
    this.callback = callback;
  }

  @Override
  public final Object call() {
    // The record is read when call() runs, not when the callable is created, so it reflects the
    // item at subscription time.
    final FileMetadataArchive fileMetadata = source.item;
    final Uri file = Uri.fromFile(new File(fileMetadata.getPathFile()));
    return MediaSourceFactory.createMediaSource(file, fileMetadata.getExtensionFile(), handler,
        callback);
  }
}
