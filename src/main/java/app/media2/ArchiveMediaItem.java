package app.media2;

import android.net.Uri;

import app.ads4.PlaybackController;
import app.data.ContainerHolder;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.io.File;
import io.reactivex.Single;

public final class ArchiveMediaItem
        extends MediaItemBase<FileMetadataArchive> {

    @Override
    public final Single<Uri> getUri() {
        // Points at the local HLS playlist file; the URI is built when getUri is called, not at
        // subscription.
        return Single.just(Uri.fromFile(new File(this.item.getPathToHlsFileM3U8())));
    }

    @Override
    public final String getMimeType() {
        return this.item.getMimeTypeFile();
    }

    @Override
    public final Single createSource(final PlaybackController.PlaybackHandler session,
                        final ContainerHolder requestParent) {
        final SourceMetadataCallable callable = new SourceMetadataCallable(this, session, requestParent, 1);
        final Single singleDefer = Single.fromCallable(callable);
        return singleDefer;
    }

    @Override
    public final String getSubtitle() {
        return this.item.getExtensionFile();
    }

    @Override
    public final String getTitle() {
        // When customTitle is set, it overrides the archive's file name.
        return this.customTitle != null ? this.customTitle : this.item.getNameFile();
    }

    public String customTitle;

    /**
     * Throws ClassCastException unless item is a FileMetadataArchive; null passes the cast.
     */
    public ArchiveMediaItem(Object item) {
        super((FileMetadataArchive) item);
    }

}
