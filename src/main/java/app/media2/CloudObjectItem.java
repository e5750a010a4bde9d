/*
 * Wraps a cloud service object as a media item for playback. The title is the object's name, and
 * both the subtitle and the MIME type report its MIME type. getUri resolves the address, and
 * createSource maps that Uri through a MultiTaskHandler, so no source is built until the Uri is
 * known.
 */
package app.media2;

import android.net.Uri;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.archive.DispatchHandler;

import app.billing.MultiTaskHandler;
import cloud.AbstractCloudService;
import app.data.ContainerHolder;
import app.ads4.PlaybackController;
import io.reactivex.Single;

public final class CloudObjectItem extends MediaItemBase<CloudServiceObject> {

    public final AbstractCloudService repository;
    /**
     * The constructor does not set this, so it starts false and getUri parses the object's own URL
     * until a caller sets it.
     */
    public boolean isFolder;

    public CloudObjectItem(CloudServiceObject tag, AbstractCloudService repository) {
        super(tag);
        this.repository = repository;
    }

    @Override
    public Single<Uri> getUri() {
        if (isFolder) {
            // Only this branch contacts the repository: the stream URL arrives asynchronously and
            // is then mapped by a DispatchHandler of kind 10.
            Single streamUrl = repository.getStreamUrl(item);
            DispatchHandler dispatchHandler = new DispatchHandler(10);
            return streamUrl.map(dispatchHandler);
        } else {
            return Single.just(Uri.parse(item.getUrlShowOrStream()));
        }
    }

    @Override
    public String getMimeType() {
        return item.getMimeType();
    }

    @Override
    public Single createSource(PlaybackController.PlaybackHandler callback, ContainerHolder preloaderHolder) {
        Single<Uri> uri = getUri();
        MultiTaskHandler multiTaskHandler = new MultiTaskHandler(this, callback, preloaderHolder, 8);
        return uri.map(multiTaskHandler);
    }

    @Override
    public String getSubtitle() {
        return item.getMimeType();
    }

    @Override
    public String getTitle() {
        return item.getName();
    }
}
