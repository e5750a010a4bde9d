/*
 * Media item for a local media-store track. The title comes from the track metadata, and both the
 * subtitle and the MIME type report its MIME type. The playback source is built lazily by a
 * SourceMetadataCallable.
 */
package app.media2;

import android.net.Uri;

import it.ixnenex.tdownloader.model.PlaylistTrackMetadataMediaStore;

import java.io.File;

import app.data.ContainerHolder;
import app.ads4.PlaybackController;
import io.reactivex.Single;

public final class LocalTrackItem extends MediaItemBase<PlaylistTrackMetadataMediaStore> {

    public LocalTrackItem(PlaylistTrackMetadataMediaStore tag) {
        super(tag);
    }

    @Override
    public Single<Uri> getUri() {
        // A media store track needs no lookup, so the Uri is available at once from its content URI.
        return Single.just(Uri.parse(item.getUrlFile()));
    }

    @Override
    public String getMimeType() {
        return item.getMimeType();
    }

    @Override
    public Single createSource(PlaybackController.PlaybackHandler callback, ContainerHolder preloaderHolder) {
        // fromCallable defers building until subscription, and each subscriber triggers a fresh
        // build.
        return Single.fromCallable(new SourceMetadataCallable(this, callback, preloaderHolder, 0));
    }

    @Override
    public String getSubtitle() {
        return item.getMimeType();
    }

    @Override
    public String getTitle() {
        return item.getTitle();
    }
}
