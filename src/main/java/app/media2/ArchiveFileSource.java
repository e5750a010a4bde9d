/*
 * Wraps a FileMetadataArchive record as a playable media item, taking its URI, MIME type, title
 * and subtitle from the record's file fields. createSource hands the record to
 * ArchiveMetadataCallable, so the media source is built only when the returned Single is
 * subscribed.
 */
package app.media2;

import android.net.Uri;

import app.ads4.PlaybackController;
import app.data.ContainerHolder;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.io.File;

public final class ArchiveFileSource extends MediaItemBase<FileMetadataArchive> {

  /**
   * When non-null, this replaces the record's file name as the title.
   */
  public String customTitle;

  public ArchiveFileSource(FileMetadataArchive o) {
    super(o);
  }

  @Override
  public final Single<Uri> getUri() {
    return Single.just(Uri.fromFile(new File(this.item.getPathFile())));
  }

  @Override
  public final String getMimeType() {
    return this.item.getMimeTypeFile();
  }

  @Override
  public final Single createSource(PlaybackController.PlaybackHandler handler,
                                   ContainerHolder callback) {
    return new SingleFromCallable<>(new ArchiveMetadataCallable(this, handler, callback));
  }

  @Override
  public final String getSubtitle() {
    return this.item.getExtensionFile();
  }

  @Override
  public final String getTitle() {
    return null != customTitle ? customTitle : this.item.getNameFile();
  }
}
